/*
 * Shared by the 794 and 66342 answers; Gson fills subcmd, the same key VideoReplay sends, and
 * result, either staying 0 if absent.
 */
package com.belvirex.linghang.mqtt.data.bean.video_replay;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 录像回看响应 (794, 66342).
 */
public class VideoReplayResponseEvent extends ResponseEvent {
    private int subcmd;
    private int result;

    public int getSubcmd() {
        return subcmd;
    }

    public void setSubcmd(int subcmd) {
        this.subcmd = subcmd;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
