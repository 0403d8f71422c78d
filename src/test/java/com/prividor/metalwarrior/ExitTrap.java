package com.prividor.metalwarrior;

import java.security.Permission;

/**
 * Turns System.exit into an exception while an action runs, so that a test sees the process end
 * and the test run goes on.
 */
class ExitTrap extends SecurityManager {
    private static class Exit extends SecurityException {
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new Exit();
    }

    /** Whether the action ended the process. */
    static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Exit) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
