/*
 * Runs a two-person chat screen backed by Firebase Realtime Database. onCreate binds the views,
 * builds database references from the launching intent's "id" extra and the signed-in user, and
 * then wires up the message list, send button, header, and typing indicators in a fixed order,
 * because each later step reads references that init_dB assigns. A sent message goes first to the
 * other person's copy of the thread and, once that write succeeds, to the current user's copy
 * under the same key. The list shows the current user's copy live. onDestroy detaches the adapter
 * and the two stored value listeners.
 */
package org.ralbetix;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import org.ralbetix.Models.Chat;
import org.ralbetix.Models.CustomerCareModel;
import org.ralbetix.Wdgets.CircleTransform;
import org.ralbetix.reusables.Prefs;

public class ChatActivity_New extends AppCompatActivity {


    @BindView(R.id.chat_imageView)
    ImageView chat_image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.activity)
    TextView activity;
    @BindView(R.id.online_indicator)
    ImageView online_indi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.typing_layout)
    RelativeLayout typing_layout;
    /**
     * The current user's copy of the thread at chats/<uid>/<id>. It feeds the message list and
     * supplies push keys.
     */
    DatabaseReference upload;
    /**
     * The mirrored path chats/<id>/<uid>, which holds the other person's copy of the same
     * messages.
     */
    DatabaseReference upload_new;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.input_edit_text)
    EditText inputEditText;
    @BindView(R.id.sendButton)
    ImageView sendButton;
    Prefs prefs;
    FirebaseAuth auth;
    /**
     * This user writes "yes"/"no" here. customer_typing is the matching node this screen reads
     * back.
     */
    DatabaseReference user_typing;
    DatabaseReference notification_dB;
    DatabaseReference customer_typing;
    private FirebaseRecyclerAdapter<Chat, MessageViewHolder> mFirebaseAdapter;
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference databaseReference;
    private LinearLayoutManager mLinearLayoutManager;
    DatabaseReference profile;
    DatabaseReference header;
    /**
     * Kept in fields so onDestroy can remove exactly these listeners from their references.
     */
    ValueEventListener headerListener, customerTypingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_new);
        ButterKnife.bind(this);

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Lays out items from the bottom, so an opened thread shows its latest messages first.
        mLinearLayoutManager.setStackFromEnd(true);
        prefs = Prefs.with(getApplicationContext());
        auth = FirebaseAuth.getInstance();

        // The thread policy is relaxed and the started-service flag is set in prefs only when this
        // version check passes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            prefs.setStartedService(true);
        }
        // init_dB must run before setupRecycler, headerDetails and userTypinglayout. Those methods
        // dereference upload, header and customer_typing, which are still null until init_dB
        // assigns them.
        init_dB();
        initEditText();
        setupRecycler();
        clickList();
        headerDetails();
        setUserTypingListener();
        userTypinglayout();
    }

    /**
     * Uses a rolling 24-hour window, not a calendar day. A message 3 hours old shows only the
     * clock time in "hh:mm a" form, and one 30 hours old gets day and month in front. A timestamp
     * in the future gives a negative diff and also takes the short form.
     */
    public String getFormattedTime(long timestamp) {
        final long ONE_DAY = TimeUnit.DAYS.toMillis(1);
        long now = System.currentTimeMillis();
        final long diff = now - timestamp;
        if (diff < ONE_DAY) {
            return DateFormat.format("hh:mm a", timestamp).toString();
        }
        return DateFormat.format("dd MMM - hh:mm a", timestamp).toString();
    }

    /**
     * Replaces whatever input type the layout set. The combined flags give capitalised sentences,
     * several lines and autocorrect on plain text.
     */
    void initEditText()
    {
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT|
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    }
    /**
     * Requires an intent carrying extras with an "id" string and a signed-in user, since
     * getExtras() and getCurrentUser() are dereferenced directly.
     */
    void init_dB()
    {
        String id = getIntent().getExtras().getString("id");
        databaseReference = FirebaseDatabase.getInstance().getReference();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // upload and upload_new swap the two ids, so each person keeps a full copy of the
        // conversation under their own uid.
        upload = FirebaseDatabase.getInstance().getReference("chats/").child(auth.getCurrentUser().getUid()).child(id);
        upload_new = FirebaseDatabase.getInstance().getReference("chats/").child(id).child(auth.getCurrentUser().getUid());

        // The typing nodes are keyed by prefs.getId(), not by the id extra.
        user_typing = FirebaseDatabase.getInstance().getReference("chats/customers/1234567891/typing/"+prefs.getId()+"/user_typing");
        customer_typing = FirebaseDatabase.getInstance().getReference("chats/customers/1234567891/typing/"+prefs.getId()+"/customer_typing");
        header = FirebaseDatabase.getInstance().getReference("chats/customers/"+id);
        // Keeps this node cached locally and refreshed even while no listener is attached.
        header.keepSynced(true);

        profile = FirebaseDatabase.getInstance().getReference("chats/customers/1234567891/chats/"+prefs.getId()+"/profile");
        notification_dB = FirebaseDatabase.getInstance().getReference("notifications");
    }

    /**
     * A single key from upload.push(), generated locally, names the message in both copies. Trace:
     * the message is built with sent=false and written to upload_new. On success that copy's sent
     * becomes true, then the same object (still sent=false) is written to upload, and on that
     * success upload's sent becomes true. The sender's list therefore shows the message briefly
     * without a tick and then with one. If the first write fails, nothing reaches upload.
     */
    void writeDB(String chat_message)
    {
        final String id = upload.push().getKey();
         final Chat message = new Chat(chat_message,System.currentTimeMillis(),auth.getCurrentUser().getEmail(),false);

        upload_new.child(id).setValue(message).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                upload_new.child(id).child("sent").setValue(true);
                upload.child(id).setValue(message).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        upload.child(id).child("sent").setValue(true);
                    }
                });
            }
        });



    }
    void setupRecycler() {

        // Listens on upload, so only the current user's copy of the thread is shown.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<Chat, MessageViewHolder>(
                Chat.class,
                R.layout.chat_item,
                MessageViewHolder.class,
                upload) {

            @Override
            protected void populateViewHolder(final MessageViewHolder viewHolder,
                                              final Chat chat, int position) {
                // Runs on every bind, so the progress bar stays visible until at least one message
                // exists.
                progressBar.setVisibility(View.INVISIBLE);


                // Ownership is decided by comparing email addresses, not uids.
                if (chat.getEmail().equals(auth.getCurrentUser().getEmail()))
                {
                    // Both bubbles get explicit visibility in each branch because holders are
                    // reused. Otherwise a recycled row could keep the other bubble visible.
                    viewHolder.cardview_sent.setVisibility(View.VISIBLE);
                    viewHolder.cardView_rcv.setVisibility(View.GONE);
                    viewHolder.messageTextView.setText(chat.getMessage());
                    viewHolder.messengerTextView.setText(getFormattedTime(chat.getTimeStamp()));
                    // The tick mirrors the sent flag that writeDB flips to true after a successful
                    // write.
                    if (chat.isSent())
                    {
                        viewHolder.sent.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.sent.setVisibility(View.GONE);
                    }
                }
                else
                {
                    viewHolder.cardview_sent.setVisibility(View.GONE);
                    viewHolder.cardView_rcv.setVisibility(View.VISIBLE);
                    viewHolder.message_rcv.setText(chat.getMessage());
                    viewHolder.timestamp_rcv.setText(getFormattedTime(chat.getTimeStamp()));
                }
            }
        };

        // Auto-scrolls to an inserted message only when nothing is fully visible yet (position -1,
        // as on first load) or when the user was already at the bottom. Example: rows 0 to 8 exist
        // with row 8 fully visible, and a row is inserted at 9. The count becomes 10, 9 >= 9 and 8
        // == 9 - 1, so the list scrolls. If the last fully visible row were 5, it would stay put.
        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    recyclerView.scrollToPosition(positionStart);
                }
            }
        });

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mFirebaseAdapter);
    }


    void clickList() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only empty text is rejected. Clearing the field afterwards also fires the
                // TextWatcher, which schedules a "no" typing state.
                if (!inputEditText.getText().toString().isEmpty()) {
                    writeDB(inputEditText.getText().toString());
                    inputEditText.setText("");
                }

            }
        });
    }


    void headerDetails()
    {
        // The returned listener is stored so onDestroy can detach it. onCancelled does nothing, so
        // the header keeps its last values on error.
        headerListener = header.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                CustomerCareModel customerCareModel = dataSnapshot.getValue(CustomerCareModel.class);
                // No header stored for this person: the header keeps its layout defaults.
                if (customerCareModel == null) {
                    return;
                }
                name.setText(customerCareModel.getText());
                // getActive() is compared against the string "true", not a boolean.
                if (customerCareModel.getActive().equals("true")) {
                    activity.setText("Online");
                    online_indi.setVisibility(View.VISIBLE);
                } else {
                    // A one-second minimum resolution means the text never goes finer than seconds.
                    CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(customerCareModel.getTimestamp(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    activity.setText("Active " + timeAgo);
                    online_indi.setVisibility(View.GONE);
                }
                // Loads the photo with a circle transform, shows a half-size thumbnail first, and
                // caches both the source and transformed images on disk.
                Glide.with(getApplicationContext()).load(customerCareModel.getPhotoUrl()).crossFade().bitmapTransform(new CircleTransform(getApplicationContext())).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(chat_image);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void setUserTypingListener() {
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each change that leaves non-empty text writes "yes". A change that empties the field
            // writes nothing here.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    user_typing.setValue("yes");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts its own "no" one second later on the main-thread Handler, and
                // earlier runnables are not cancelled. Example: keys at 0 ms and 500 ms write
                // "yes" twice, then "no" at 1000 ms and again at 1500 ms.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        user_typing.setValue("no");
                    }
                };
                Handler h = new Handler();
                h.postDelayed(r, 1000 /*delay*/);
            }
        });
    }
    void userTypinglayout() {
        customerTypingListener = customer_typing.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // A missing node leaves the indicator as it is. "yes" shows it, and any other
                // value hides it while keeping its space (INVISIBLE).
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.getValue().toString().equals("yes")) {
                        typing_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        typing_layout.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's database listener and removes both value listeners. No listener is
        // attached to user_typing, so there is nothing to remove for it.
        mFirebaseAdapter.cleanup();
        header.removeEventListener(headerListener);
        customer_typing.removeEventListener(customerTypingListener);
    }



    /**
     * Each row holds both a sent and a received bubble. populateViewHolder shows one, hides the
     * other and fills only the matching text views.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView;
        TextView messengerTextView;
        CircleImageView messengerImageView;
        TextView newMessages;
        ImageView messageImageView;
        ImageView sent;

        TextView message_rcv;
        TextView timestamp_rcv;
        CardView cardView_rcv;
        CardView cardview_sent;
        public MessageViewHolder(View v) {
            super(v);
            messageTextView = itemView.findViewById(R.id.message_text_view);
            messengerTextView = itemView.findViewById(R.id.timestamp_text_view);
            sent = itemView.findViewById(R.id.sent_tick);

            message_rcv = itemView.findViewById(R.id.message_text_view_rcv);
            timestamp_rcv = itemView.findViewById(R.id.timestamp_text_view_rcv);

            cardView_rcv = itemView.findViewById(R.id.bubble_rcv);
            cardview_sent = itemView.findViewById(R.id.bubble_sent);
        }

    }



}
