package com.obtatec.dataghost.data.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Runs plain sh with a command that touches no files. */
@RunWith(RobolectricTestRunner.class)
public class RootShellTest {

    private static final String NOISY = "i=0; while [ $i -lt 20000 ]; do echo denied >&2; i=$((i+1)); done; echo done";

    private static CommandResult within20s(FutureTask<CommandResult> run) throws Exception {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
        return run.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aCommandWithMuchErrorOutputFinishes() throws Exception {
        CommandResult result = within20s(new FutureTask<CommandResult>(() -> RootShell.runCommand(NOISY, false)));
        assertEquals(0, result.getResult());
        assertEquals(Arrays.asList("done"), result.getOutput());
        assertEquals(20000, result.getErrorMsg().size());

        result = within20s(new FutureTask<CommandResult>(() -> RootShell.runCommandWithOptions(NOISY, false, false)));
        assertEquals(0, result.getResult());
    }
}
