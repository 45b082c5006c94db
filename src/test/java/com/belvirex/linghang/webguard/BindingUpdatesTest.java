/*
 * Inflates two generated data binding classes outside any activity and checks how model changes
 * and typed text move between model and view. A changed observable field only marks the binding
 * dirty, and idle runs the main looper pass that writes it into the view, so every check on a view
 * after a change comes after idle. The first test also swaps in a second view model to check that
 * the first one is no longer observed. The second test drives a two-way password field from both
 * ends.
 */
package com.belvirex.linghang.webguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import com.belvirex.linghang.databinding.ChangeWebLivePwdBinding;
import com.belvirex.linghang.databinding.NextStepBinding;
import com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel;
import com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generated bindings of the web guard screens on the data binding runtime: a changed field reaching its view. */
@RunWith(RobolectricTestRunner.class)
public class BindingUpdatesTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void aChangedFieldReachesItsViewOnTheNextMainLoopPassAndOnlyFromTheBoundModel() {
        NextStepBinding binding = NextStepBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        NextStepViewModel model = new NextStepViewModel();
        ToolbarViewModel bar = new ToolbarViewModel();
        binding.setViewModel(model);
        binding.setToolBar(bar);
        // Lets the first binding pass run, so the checks below start from a bound view.
        idle();

        model.updatePassword("pass1111");
        bar.title.set("Title A");
        // Before the looper runs, the view still shows the old empty text.
        assertEquals("", text(binding.edPassword));
        idle();
        assertEquals("pass1111", text(binding.edPassword));
        assertEquals("Title A", text(binding.include2.titleTv)); // the include runs through its container
        // A null password shows as empty text.
        model.updatePassword(null);
        idle();
        assertEquals("", text(binding.edPassword));

        NextStepViewModel other = new NextStepViewModel();
        binding.setViewModel(other);
        other.updatePassword("pass2222");
        // A change to the replaced model must not override the new model's value once the pass
        // runs.
        model.updatePassword("stale000");
        idle();
        assertEquals("pass2222", text(binding.edPassword));
        model.updatePassword("stale111");
        assertFalse(binding.hasPendingBindings()); // the old model's field is no longer observed
        other.updatePassword("pass3333");
        idle();
        assertEquals("pass3333", text(binding.edPassword));
    }

    @Test
    public void twoWayPasswordFollowsTypingWithoutResettingTheFieldAndFollowsTheModel() {
        ChangeWebLivePwdBinding binding = ChangeWebLivePwdBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        ChangeWebLivePwdViewModel model = new ChangeWebLivePwdViewModel();
        binding.setViewModel(model);
        idle();

        // The two-way listener writes the model as soon as the text is set, with no idle needed.
        binding.etClearSettingEdittext.setText("abc123");
        assertEquals("abc123", model.password.get());
        // The cursor is set to 2 before the pass, so if the model's echo rewrote the text the
        // selection would move.
        binding.etClearSettingEdittext.setSelection(2);
        idle();
        assertEquals(2, binding.etClearSettingEdittext.getSelectionStart()); // the echo left the text alone
        // initialize clears the password, and the field follows on the next pass.
        model.initialize();
        idle();
        assertEquals("", text(binding.etClearSettingEdittext));
        model.password.set("xyz789");
        idle();
        assertEquals("xyz789", text(binding.etClearSettingEdittext));
    }
}
