/*
 * Prints a tagged debug line to standard output with a fixed prefix.
 */
package com.briviro.channel.game.privacy.util;

public class FairLog {

    public static void SystemLog(String tag,String msg){
        System.out.println("privacy------------------->>> "+tag+" : "+msg);
    }
}
