/*
 * Drives the home screen's two buttons under Robolectric and checks which activity each click
 * starts. The check is the component class name on the recorded intent, so no real navigation
 * happens.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.veldedex.fireeffectphotoeditor.firepic.MainActivity;
import com.veldedex.fireeffectphotoeditor.firepic.MyCreation;
import com.veldedex.fireeffectphotoeditor.firepic.Startactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeButtonsOpenStartAndMyCreation() {
        // setup() takes the activity through create, start and resume, so the click listeners are
        // attached before the buttons are pressed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.ivstart).performClick();
        assertEquals(Startactivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this second read sees only the
        // intent from the MyCreation click and not the earlier Startactivity one.
        home.findViewById(R.id.ivMyCreation).performClick();
        assertEquals(MyCreation.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
