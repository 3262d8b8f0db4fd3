/*
 * Tests the people tab, the chat screen and the profile form by driving the real activities
 * through the AppCase helpers. Each test first writes the data a screen needs with
 * db(...).setValue, then starts the screen, so its listeners find the nodes already present. It
 * then clicks or types and calls idle() so that posted database events and UI work run before
 * anything is checked. Results are checked on views, on the intent started next, on toasts, and on
 * database values read back through read.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.ralbetix.Models.Chat;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PeopleTest extends AppCase {

    /**
     * Runs a one-off value listener on the path and returns what it stored in the array's only
     * slot. The stubbed database posts its callback to the main thread, so idle() must run before
     * the slot is read. An absent node and an undelivered event both give null.
     */
    private static Object read(String path) {
        Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueListener(value));
        idle();
        return value[0];
    }

    @Test
    public void peopleTabListsThePeopleAndATapOpensTheirChat() {
        // The person's key and details/id are both "uid-arun", so the extra checked below matches
        // whichever of the two the adapter passes on.
        db("people/uid-arun/displayName").setValue("Arun");
        db("people/uid-arun/details/id").setValue("uid-arun");
        // The people list is the fourth tab (index 3) of FeedsActivity.
        RecyclerView list = tab(start(FeedsActivity.class), 3).getView().findViewById(R.id.messageRecyclerView);

        View row = firstShown(list);
        assertTrue(texts(row).startsWith("Arun|"));
        // No photo is stored for this person, so the row is expected to show the circle drawable.
        assertEquals(R.drawable.circle, shadowOf(((ImageView) row.findViewById(R.id.messengerImageView)).getDrawable()).getCreatedFromResId());
        row.performClick();
        idle();
        Intent chat = started();
        assertEquals(ChatActivity_New.class.getName(), chat.getComponent().getClassName());
        assertEquals("uid-arun", chat.getStringExtra("id"));
    }

    @Test
    public void chatSendsToBothCopiesAndShowsEachSideInItsBubble() {
        String me = signIn();
        String myEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // A message already in my copy of the conversation, a second old and carrying another
        // user's email, so it is expected to render as received at position 0.
        db("chats/" + me + "/uid-arun").push().setValue(new Chat("Vanakkam", System.currentTimeMillis() - 1000, "arun@example.com", true));
        ChatActivity_New chat = start(ChatActivity_New.class, "id", "uid-arun");

        // A send with an empty input must add nothing: the count stays at the one seeded message.
        chat.sendButton.performClick();
        idle();
        assertEquals(1, chat.recyclerView.getAdapter().getItemCount());
        chat.inputEditText.setText("Hello Arun");
        chat.sendButton.performClick();
        idle();

        assertEquals("", chat.inputEditText.getText().toString());
        Map<?, ?> theirs = (Map<?, ?>) read("chats/uid-arun/" + me);
        // Arun's copy holds exactly one pushed child, so its first value is the message just sent.
        Map<?, ?> copy = (Map<?, ?>) theirs.values().iterator().next();
        assertEquals("Hello Arun", copy.get("message"));
        assertEquals(myEmail, copy.get("email"));
        assertEquals(true, copy.get("sent"));
        assertEquals(2, chat.recyclerView.getAdapter().getItemCount());
        // Positions follow push-key order: 0 is the older seeded message and 1 is the one just
        // sent.
        View received = chat.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, received.findViewById(R.id.bubble_sent).getVisibility());
        assertTrue(texts(received).startsWith("Vanakkam|"));
        View sent = chat.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, sent.findViewById(R.id.bubble_rcv).getVisibility());
        assertTrue(texts(sent).startsWith("Hello Arun|"));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.sent_tick).getVisibility());
    }

    @Test
    public void chatHeaderShowsThePersonAndBothSidesTyping() {
        signIn();
        // The typing paths below are keyed by this stored id rather than by the auth uid.
        prefs().setId("uid-me");
        db("chats/customers/uid-arun/text").setValue("Arun");
        // The active flag is stored as the string "true", and the header is expected to show
        // "Online" for it.
        db("chats/customers/uid-arun/active").setValue("true");
        ChatActivity_New chat = start(ChatActivity_New.class, "id", "uid-arun");

        assertEquals("Arun", chat.name.getText().toString());
        assertEquals("Online", chat.activity.getText().toString());
        assertEquals(View.VISIBLE, chat.online_indi.getVisibility());
        // Setting the other side's typing flag to "yes" must reveal the typing layout.
        db("chats/customers/1234567891/typing/uid-me/customer_typing").setValue("yes");
        idle();
        assertEquals(View.VISIBLE, chat.typing_layout.getVisibility());
        // Typing a single character is expected to write user_typing "yes" under the same path.
        chat.inputEditText.setText("H");
        idle();
        assertEquals("yes", read("chats/customers/1234567891/typing/uid-me/user_typing"));
    }

    @Test
    public void chatTimeShowsTheDayOnlyForMessagesOverADayOld() {
        // getFormattedTime is called on an activity that was never started, so it must not need a
        // window or an intent.
        ChatActivity_New chat = new ChatActivity_New();
        // One hour is 60·60·1000 = 3,600,000 ms, which is under a day and gives the time only.
        long hourAgo = System.currentTimeMillis() - 60 * 60 * 1000;
        // 2·24·60·60·1000 = 172,800,000 ms still fits in an int, so the int arithmetic does not
        // overflow before it is widened to long.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000;

        assertEquals(DateFormat.format("hh:mm a", hourAgo).toString(), chat.getFormattedTime(hourAgo));
        assertEquals(DateFormat.format("dd MMM - hh:mm a", twoDaysAgo).toString(), chat.getFormattedTime(twoDaysAgo));
    }

    /**
     * Starts the form with the name extra, then sets the about field and the district position.
     * Position 0 is the "District" prompt, so passing 0 leaves no district chosen.
     */
    private static GetProfileDetails profileForm(String name, String about, int district) {
        GetProfileDetails form = start(GetProfileDetails.class, "name", name);
        ((EditText) form.findViewById(R.id.input_dispname)).setText(about);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(district);
        idle();
        return form;
    }

    @Test
    public void profileWritesTheDetailsSavesTheFlagAndOpensTheFeeds() {
        String uid = signIn();
        // District position 2 is expected to be stored as "Coimbatore".
        GetProfileDetails form = profileForm("Kavya", "Reader", 2);
        ((EditText) form.findViewById(R.id.email)).setText("ignored@example.com");
        ((EditText) form.findViewById(R.id.phone)).setText("98400");
        assertEquals("District", ((Spinner) form.findViewById(R.id.spinner)).getItemAtPosition(0));

        // The email typed into the form is expected to be ignored: the stored email comes from the
        // signed-in user.
        form.findViewById(R.id.next).performClick();
        idle();

        Map<?, ?> details = (Map<?, ?>) read("people/" + uid + "/details");
        assertEquals("Kavya", details.get("name"));
        assertEquals("Reader", details.get("about"));
        assertEquals("98400", details.get("phone"));
        assertEquals("Coimbatore", details.get("place"));
        assertEquals(uid, details.get("id"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(), details.get("email"));
        assertTrue(prefs().getSigned());
        assertEquals("Kavya", prefs().getName());
        assertEquals(FeedsActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each case fails exactly one check. The empty-name case shows that the about field gets no
     * error once the name fails, which proves the checks stop at the first failure.
     */
    @Test
    public void profileChecksTheNameThenTheAboutThenTheDistrict() {
        String uid = signIn();
        String required = RuntimeEnvironment.getApplication().getString(R.string.error_required_field);

        GetProfileDetails noName = profileForm("", "Reader", 1);
        noName.findViewById(R.id.next).performClick();
        assertEquals(required, ((EditText) noName.findViewById(R.id.name)).getError().toString());
        assertNull(((EditText) noName.findViewById(R.id.input_dispname)).getError());

        GetProfileDetails noAbout = profileForm("Kavya", "", 1);
        noAbout.findViewById(R.id.next).performClick();
        assertNull(((EditText) noAbout.findViewById(R.id.name)).getError());
        assertEquals(required, ((EditText) noAbout.findViewById(R.id.input_dispname)).getError().toString());

        GetProfileDetails noDistrict = profileForm("Kavya", "Reader", 0);
        noDistrict.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Please Chose District", ShadowToast.getTextOfLatestToast());

        // None of the three failures may write the person node or open another screen.
        assertNull(read("people/" + uid));
        assertNull(started());
    }
}
