package com.torvato.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.torvato.sdk.m.IFoxMsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example game under Robolectric: init, then login, pay and back, printing what the game's callback gets.
 * Start it with: mvn -B test -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    @Test
    public void run() {
        StartSupport.step("initApplication", () -> IFoxMsdk.initApplication(RuntimeEnvironment.getApplication()));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        StartSupport.step("game start", controller::setup);
        answers();
        GameActivity game = controller.get();
        ViewGroup layout = (ViewGroup) game.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            StartSupport.press("game button " + (i + 1), buttons.getChildAt(i));
            answers();
        }
        StartSupport.step("back key", game::onBackPressed);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits at a player's pace (the SDK drops calls within 500 ms) for the answers of the SDK's requests. */
    private static void answers() {
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            StartSupport.settle();
        }
    }
}
