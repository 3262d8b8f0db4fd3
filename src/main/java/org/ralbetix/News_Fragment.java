/*
 * Lists the children of videos/live in the realtime database as thumbnails, and tapping one opens
 * YoutubeActivity with its video id. onCreate sets the database reference. onCreateView binds two
 * RecyclerViews and prepares a reversed vertical list layout and a two-column grid.
 * onActivityCreated builds stateAdapter and attaches it, with the list layout, to
 * stateNewsRecycler. onDestroyView cleans the adapter up.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.ralbetix.Models.News;
import org.ralbetix.reusables.Prefs;

public class News_Fragment extends Fragment {

    private static final String KEY_TYPE = "type";
    private FirebaseRecyclerAdapter<News, FlashNewsHolder> mFirebaseAdapter, stateAdapter;


    @BindView(R.id.news_Recycler)
    RecyclerView recyclerView;

    @BindView(R.id.State_News_Recycler)
    RecyclerView stateNewsRecycler;

    public static final int TYPE_NEWS = 1003;
    private ProgressBar mProgressBar;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager stateLayout;

    DatabaseReference databaseReference, newsdB;
    Prefs prefs;


    public static News_Fragment newInstance(int type) {
        News_Fragment fragment = new News_Fragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsdB = FirebaseDatabase.getInstance()
                .getReference("videos/live");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, rootView);

        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // As in the carousel, reverse plus stack-from-end shows the last child under videos/live
        // at the top and the first at the bottom.
        mLinearLayoutManager.setStackFromEnd(true);
        mLinearLayoutManager.setReverseLayout(true);

        stateLayout = new GridLayoutManager(getActivity(), 2);
        prefs = Prefs.with(getActivity().getApplicationContext());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        stateAdapter = new FirebaseRecyclerAdapter<News, FlashNewsHolder>(
                News.class,
                R.layout.video_adapter,
                FlashNewsHolder.class,
                newsdB) {

            @Override
            protected void populateViewHolder(FlashNewsHolder viewHolder,
                                              final News newsModel, int position) {
                // The thumbnail address is the video id placed into a fixed image path; a null id
                // never reaches Glide, because that case shows the circle drawable instead.
                String url = "http://img.youtube.com/vi/" + newsModel.getVideoid() + "/0.jpg";
                if (newsModel.getVideoid() == null) {
                    viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.circle));
                } else {
                    Glide.with(getActivity())
                            .load(url)

                            .into(viewHolder.imageView);

                }
                // Only the image takes taps; the video id is passed under "videoid" exactly as
                // read, null included.
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent videoIntent = new Intent(getActivity(), YoutubeActivity.class);
                        videoIntent.putExtra("videoid", newsModel.getVideoid());
                        startActivity(videoIntent);
                    }
                });
            }
        };


        // Turning nested scrolling off keeps this RecyclerView from taking part in nested
        // scrolling with an enclosing scroll container.
        stateNewsRecycler.setNestedScrollingEnabled(false);


        stateNewsRecycler.setLayoutManager(mLinearLayoutManager);
        stateNewsRecycler.setAdapter(stateAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cleanup detaches the adapter's listener on videos/live; onActivityCreated builds a new
        // one when the view returns.
        stateAdapter.cleanup();
    }


    /**
     * Built by FirebaseRecyclerAdapter through reflection; only imageView is looked up, so title
     * and cardView stay null.
     */
    public static class FlashNewsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        CardView cardView;

        public FlashNewsHolder(View v) {
            super(v);
            imageView = itemView.findViewById(R.id.image);

        }
    }


}
