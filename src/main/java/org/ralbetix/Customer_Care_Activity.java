/*
 * Lists the children of the database's "people" node as rows in a fragment, each showing a name
 * and photo, and opens ChatActivity_New for the tapped person. onCreateView inflates the layout,
 * binds views and sets prefs. onActivityCreated then builds the references and adapter, and relies
 * on prefs already being set because the profile path includes prefs.getId(). Tapping a row
 * performs one read of that profile node and starts the chat only once the read returns, passing
 * the person's details id as the "id" extra. onDestroyView stops the adapter.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.ralbetix.Models.Person;
import org.ralbetix.Models.UserDetails;
import org.ralbetix.reusables.Prefs;

public class Customer_Care_Activity extends Fragment {

    private static final String KEY_TYPE = "type";
    public static final int TYPE_FEED = 1002;
    Prefs prefs;
    private DatabaseReference profile_details;
    /**
     * Stores type in the argument bundle under KEY_TYPE, which Android restores when it re-creates
     * the fragment.
     */
    public  static Customer_Care_Activity newInstance(int type)
    {
        Customer_Care_Activity fragment = new Customer_Care_Activity();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.messageRecyclerView)RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference databaseReference;
    private FirebaseRecyclerAdapter<Person, MessageViewHolder> mFirebaseAdapter;
    private ProgressBar mProgressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customercare_activity, container, false);
        // Binds against rootView because a fragment has no window of its own. recyclerView stays
        // null until this runs.
        ButterKnife.bind(this,rootView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mProgressBar = rootView.findViewById(R.id.progressBar);
        prefs = Prefs.with(getActivity().getApplicationContext());
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        databaseReference = FirebaseDatabase.getInstance().getReference();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Points at the same profile path that ChatActivity_New assigns to its profile field,
        // keyed by this device's prefs id.
        profile_details = FirebaseDatabase.getInstance().getReference().child("chats/customers/1234567891/chats/"+prefs.getId()+"/profile");

        // The adapter listens on "people" and deserialises each child into a Person.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<Person, MessageViewHolder>(
                Person.class,
                R.layout.customer_chat_adapter,
                MessageViewHolder.class,
                mFirebaseDatabaseReference.child("people")) {

            @Override
            protected void populateViewHolder(MessageViewHolder viewHolder,final Person person, int position) {
                // Runs on each bind, so the progress bar stays visible while "people" is empty.
                mProgressBar.setVisibility(ProgressBar.INVISIBLE);
                // Captured as final so the click listener below can read the id when the row is
                // tapped.
                final UserDetails userDetails = person.getDetails();
                // When the display name is null, this row's text and image views are left as they
                // are.
                if(person.getDisplayName()!=null) {
                    viewHolder.messageTextView.setText(person.getDisplayName());
                     viewHolder.messageTextView.setVisibility(TextView.VISIBLE);
                     viewHolder.messageImageView.setVisibility(ImageView.GONE);
                }
                // A missing photo URL falls back to the circle drawable. Otherwise Glide loads the
                // URL tied to this fragment's lifecycle.
                if (person.getPhotoUrl() == null) {
                    viewHolder.messengerImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.circle));
                } else {
                    Glide.with(Customer_Care_Activity.this)
                            .load(person.getPhotoUrl())
                            .into(viewHolder.messengerImageView);
                }

                // The whole row layout is the click target.
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One read of the profile node gates the launch. The chat opens only after
                        // the read completes; if it is cancelled, the reason is shown instead. The
                        // snapshot itself is not used.
                        profile_details.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                               // Runs only after a successful read. A cancelled read shows a Toast
                               // with the error message instead.
                               Intent intent = new Intent(getActivity(),ChatActivity_New.class);
                                intent.putExtra("id",userDetails.getId());

                                startActivity(intent);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(getActivity(), "Failed to open the chat. Reason " + databaseError.toException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });




                    }
                });
            }
        };
        // Set up here rather than in onCreateView because the adapter does not exist until this
        // method builds it.
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mFirebaseAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's database listener when the view goes away. A new adapter is built on
        // the next onActivityCreated.
        mFirebaseAdapter.cleanup();
    }





    /**
     * cardView is the row's LinearLayout (main_layout), not a CardView. messengerImageView shows
     * the person's photo.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView;
        TextView messengerTextView;
        CircleImageView messengerImageView;
        TextView newMessages;
        ImageView messageImageView;
        LinearLayout cardView;
        ImageView online;
        public MessageViewHolder(View v) {
            super(v);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            messengerTextView = itemView.findViewById(R.id.messengerTextView);
            messengerImageView = itemView.findViewById(R.id.messengerImageView);
            newMessages = itemView.findViewById(R.id.new_messages);
            messageImageView = itemView.findViewById(R.id.messageImageView);
            online = itemView.findViewById(R.id.online_indicator);
            cardView = itemView.findViewById(R.id.main_layout);
        }
    }
}
