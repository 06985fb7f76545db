package com.briviro.channel.game.talkingdata;

public final class R {
    private R() {
    }
}
