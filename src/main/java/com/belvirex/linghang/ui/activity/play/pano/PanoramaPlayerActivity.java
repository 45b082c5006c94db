package com.belvirex.linghang.ui.activity.play.pano;

import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

/**
 * Player for the panoramic (fisheye) models, Q5 and Q3H-T. CameraPlayerActivity already shows
 * these models through the YUV path on the PANO monitor, so this screen is that player under its
 * own name.
 */
public class PanoramaPlayerActivity extends CameraPlayerActivity {
}
