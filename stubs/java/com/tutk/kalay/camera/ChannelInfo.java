// Stand-in for the TUTK Kalay sample's ChannelInfo: one AV channel of a camera.
package com.tutk.kalay.camera;

public class ChannelInfo {
    public long DBID;
    public String UID;
    public String ChannelName;
    public int ChannelIndex;
    public int MonitorIndex;

    public ChannelInfo(long dbId, String uid, String name, int channelIndex, int monitorIndex) {
        DBID = dbId;
        UID = uid;
        ChannelName = name;
        ChannelIndex = channelIndex;
        MonitorIndex = monitorIndex;
    }
}
