/*
 * Checks under Robolectric that a generated view binding inflates its layout with no parent view
 * and that the app's string resources resolve, here the app name.
 */
package com.lanlatix.weparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.AddItemBinding;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void bindingInflatesItsLayoutAndStringsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // A null parent with attach set to false inflates a detached root.
        AddItemBinding binding = AddItemBinding.inflate(LayoutInflater.from(app), null, false);
        assertNotNull(binding.getRoot());
        assertEquals("WeParty", app.getString(R.string.app_name));
    }
}
