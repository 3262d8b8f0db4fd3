/*
 * Shows the children of news/flash in the realtime database as a horizontal carousel of cards that
 * snaps to one card at a time. onCreate fixes the database reference, and onCreateView binds the
 * RecyclerView and builds a reversed horizontal layout manager. onActivityCreated then builds the
 * FirebaseRecyclerAdapter, which fills each MessageViewHolder with title, image and text, and
 * attaches the adapter, layout and snap helper. A card tap opens Activity_News with that item's
 * image URL and title. onDestroyView calls cleanup on the adapter to detach its database listener.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.ralbetix.Models.News;

public class MainNews_Fragment extends Fragment {

    private static final String KEY_TYPE = "type";
    private FirebaseRecyclerAdapter<News, MessageViewHolder> mFirebaseAdapter;


    @BindView(R.id.news_Recycler)
    RecyclerView recyclerView;

    public static final int TYPE_FEED = 1002;

    private LinearLayoutManager mLinearLayoutManager;

    DatabaseReference databaseReference, newsdB;


    /**
     * The type is passed through the arguments bundle, so it survives the system recreating the
     * fragment.
     */
    public static MainNews_Fragment newInstance(int type) {
        MainNews_Fragment fragment = new MainNews_Fragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseReference = FirebaseDatabase.getInstance()
                .getReference("news/flash");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.bind(this, rootView);

        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // With stack-from-end and reverse layout together, the adapter's last child in query order
        // sits at the start of the row and the first child at the far end.
        mLinearLayoutManager.setStackFromEnd(true);
        mLinearLayoutManager.setReverseLayout(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFirebaseAdapter = new FirebaseRecyclerAdapter<News, MessageViewHolder>(
                News.class,
                R.layout.news_adapter_main,
                MessageViewHolder.class,
                databaseReference) {

            @Override
            protected void populateViewHolder(MessageViewHolder viewHolder,
                                              final News newsModel, int position) {
                // A null name leaves the title view untouched, so a recycled holder keeps the text
                // it showed last; the text field below behaves the same way.
                if (newsModel.getName() != null) {
                    viewHolder.titleView.setText(newsModel.getName());

                }
                // With no photo URL the circle drawable is set directly, replacing any image a
                // recycled holder still shows.
                if (newsModel.getPhotoUrl() == null) {
                    viewHolder.headerView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.circle));
                } else {
                    Glide.with(getActivity())
                            .load(newsModel.getPhotoUrl())

                            .into(viewHolder.headerView);
                }
                if (newsModel.getText() != null) {
                    viewHolder.textView.setText(newsModel.getText());

                }
                // A fresh listener is set on every bind and captures this item's newsModel, so a
                // tap opens whatever item the holder shows now.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The extras that Activity_News reads; it lists news/<title>.
                        Intent intent = new Intent(getActivity(), Activity_News.class);
                        intent.putExtra("imageURL", newsModel.getPhotoUrl());
                        intent.putExtra("title", newsModel.getName());
                        startActivity(intent);
                    }
                });

            }
        };
        // The LinearSnapHelper makes a fling settle with one card centred instead of stopping
        // between cards.
        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerView.setAdapter(mFirebaseAdapter);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        // A new adapter is built in onActivityCreated when a view is created again.
        super.onDestroyView();
        // onActivityCreated makes a new adapter when the view comes back.
        mFirebaseAdapter.cleanup();
    }


    /**
     * FirebaseRecyclerAdapter creates this holder by reflection from MessageViewHolder.class, so
     * it stays a public static class with this single-View constructor.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView headerView;
        TextView titleView;


        public MessageViewHolder(View v) {
            super(v);
            textView = itemView.findViewById(R.id.textView);
            titleView = itemView.findViewById(R.id.title);
            headerView = itemView.findViewById(R.id.headerImage);

        }
    }
}
