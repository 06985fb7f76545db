package com.briviro.channel.game.callback;

public final class R {
    private R() {
    }
}
