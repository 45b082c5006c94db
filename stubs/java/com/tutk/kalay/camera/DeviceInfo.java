// Stand-in for the TUTK Kalay sample's DeviceInfo: only used as a list element type by the project.
package com.tutk.kalay.camera;

public class DeviceInfo {
}
