/*
 * Checks the callbacks of AppFrontBackHelper across two activities. onFront is expected once, when
 * the first activity starts, and not again for the second. onBack is expected only after both have
 * stopped.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFrontBackHelperTest {

    @Test
    public void frontOnTheFirstStartBackOnTheLastStop() {
        List<String> heard = new ArrayList<>();
        new AppFrontBackHelper().register(RuntimeEnvironment.getApplication(), new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                heard.add("front");
            }

            @Override
            public void onBack() {
                heard.add("back");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Both activities are started before the first check, so a second start must not repeat
        // onFront.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("front"), heard);
        // Stopping one of two started activities must not count as going to the back.
        first.pause().stop();
        assertEquals(List.of("front"), heard);
        second.pause().stop();
        assertEquals(List.of("front", "back"), heard);
    }
}
