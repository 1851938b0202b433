package com.player.model;

/**
 * An event the service posts on the EventBus: a state name such as "play audio", or the duration
 * with the current position in content.
 */
public class EvenBusService {
    private String msg;
    private String content;

    public EvenBusService(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
