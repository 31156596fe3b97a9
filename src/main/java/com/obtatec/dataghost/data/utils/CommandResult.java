/*
 * Holds the outcome of one shell run from RootShell: the process exit code plus the stdout and
 * stderr lines. The one-argument constructor leaves both lists null, and RootShell also returns
 * null lists with code -1 when given no commands.
 */
package com.obtatec.dataghost.data.utils;

import java.util.List;

public class CommandResult {
    private int result;
    private List<String> output;
    private List<String> errorMsg;

    public CommandResult(int result) {
        this.result = result;
    }

    public CommandResult(int result, List<String> output, List<String> errorMsg) {
        this.result = result;
        this.output = output;
        this.errorMsg = errorMsg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<String> getOutput() {
        return output;
    }

    public void setOutput(List<String> output) {
        this.output = output;
    }

    public List<String> getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(List<String> errorMsg) {
        this.errorMsg = errorMsg;
    }

}
