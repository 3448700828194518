/*
 * Calls the installed default uncaught-exception handler and checks that it ends the process with
 * status 1 after writing one timestamped crash log holding the version name and the exception. A
 * temporary SecurityManager turns the exit into a SecurityException, so the test can go on and
 * read the log.
 */
package com.rendara.tvservice.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.rendara.tvservice.AppHost;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

public class CrashHandlerTest extends AppHost {

    @Test
    public void uncaughtExceptionWritesACrashLog() throws Exception {
        // The handler ends the process after writing; the test keeps the JVM alive.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission means only exit is blocked while the manager is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status so the catch can check that it was 1.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the process should have ended");
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            // Removing the manager in finally keeps later code from being blocked on exit,
            // whatever the handler did.
            System.setSecurityManager(null);
        }

        // Looks where the handler writes: a folder on external storage when it is mounted,
        // otherwise the app's files directory.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "demovendor/error") : app.getFilesDir();
        // Matches the prefix, a four-digit field and five more two-digit fields each after a dash,
        // then .log; exactly one match means the one crash wrote one file.
        File[] logs = dir.listFiles((d, name) -> name.matches("excption_\\d{4}(-\\d\\d){5}\\.log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("versionName=1.0\n"));
        assertTrue(log, log.contains("...\njava.lang.IllegalStateException: boom"));
    }
}
