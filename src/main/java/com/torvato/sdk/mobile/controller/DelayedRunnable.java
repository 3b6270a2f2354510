package com.torvato.sdk.mobile.controller;

/**
 * The Class DelayedRunnable.
 *
 */
class DelayedRunnable implements Runnable {

    final boolean isSplash, isPermission;

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     * @param splash whether the splash is shown
     * @param permission whether the permission step is asked for
     */
    DelayedRunnable(MsdkController controller, boolean splash, boolean permission)
    {


        owner = controller;
        isSplash = splash;
        isPermission = permission;
    }

    @Override
    public void run()
    {

        owner.handleDelayed(
                isSplash, isPermission);
    }
}
