package com.briviro.channel.game.plugin.reward;

/**
 * Where Unity wants a granted reward sent: game object, method and the value passed to it.
 */
public class UnityGame {
    /**
     * All three are passed to UnitySendMessage as they are. None of them is checked for null.
     */
    private String className;
    private String methodName;
    private String value;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
