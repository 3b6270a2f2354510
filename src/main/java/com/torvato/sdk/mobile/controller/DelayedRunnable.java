package com.torvato.sdk.mobile.controller;

/**
 * The Class DelayedRunnable.
 *
 */
class DelayedRunnable implements Runnable {

    final boolean isForce, isCancelable;

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     * @param force the force flag
     * @param cancelable the cancelable flag
     */
    DelayedRunnable(MsdkController controller, boolean force, boolean cancelable)
    {


        owner = controller;
        isForce = force;
        isCancelable = cancelable;
    }

    @Override
    public void run()
    {

        owner.handleDelayed(
                isForce, isCancelable);
    }
}
