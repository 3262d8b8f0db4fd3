/*
 * Shows a vertical list of video thumbnails read from the videos/feed node and opens
 * YoutubeActivity with the tapped item's video id. onCreate creates the database reference and
 * onCreateView creates the layout managers. onActivityCreated builds the adapter and relies on
 * both already existing. onDestroyView stops the adapter's database listener.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Fragment_Videos extends Fragment {
    private static final String KEY_TYPE = "type";
    DatabaseReference databaseReference;

    public static Fragment_Videos newInstance(int type){
         Fragment_Videos fragment = new Fragment_Videos();
         Bundle arg = new Bundle();
         arg.putInt(KEY_TYPE,type);
         fragment.setArguments(arg);
        return  fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment,container,false);
        ButterKnife.bind(this,rootView);


        // Reverse layout combined with stack-from-end fills from the top with the last child
        // first. Children A, B, C show as C, B, A from top to bottom.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mLinearLayoutManager.setStackFromEnd(true);
        mLinearLayoutManager.setReverseLayout(true);
stateLayout = new GridLayoutManager(getActivity(),2);
prefs = Prefs.with(getActivity().getApplicationContext());
        return rootView;
    }
    Prefs prefs;
    public static final int TYPE_NEWS = 1003;
    @BindView(R.id.news_Recycler)RecyclerView recyclerView;

    private FirebaseRecyclerAdapter<News, FlashNewsHolder> mFirebaseAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private ProgressBar mProgressBar;
    DatabaseReference newsdB;
    private GridLayoutManager stateLayout;
    private FirebaseRecyclerAdapter<News,FlashNewsHolder> stateAdapter;
    @BindView(R.id.State_News_Recycler)RecyclerView stateNewsRecycler;
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created here so it already exists when onActivityCreated builds the adapter on top of it.
    newsdB = FirebaseDatabase.getInstance().getReference("videos/feed");

}
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The adapter maps each child of videos/feed to a News object and inflates video_adapter
        // for each row.
        stateAdapter = new FirebaseRecyclerAdapter<News, Fragment_Videos.FlashNewsHolder>(News.class,R.layout.video_adapter,FlashNewsHolder.class,newsdB) {
            @Override
            protected void populateViewHolder(FlashNewsHolder viewHolder, final News newsModel, int position) {
                // The URL is built before the null check. With video id "abc" it ends in
                // "/vi/abc/0.jpg". A null id puts "null" in the string, but that URL is never
                // loaded.
                String url = "http://img.youtube.com/vi/" + newsModel.getVideoid() + "/0.jpg";
                // With no video id, the circle drawable stands in for the thumbnail.
                if (newsModel.getVideoid() == null) {
                    viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.circle));
                } else {
                    Glide.with(getActivity()).load(url).into(viewHolder.imageView);

                }

                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(),YoutubeActivity.class);
                        // Passes the id under "videoid" exactly as read, including when it is
                        // null.
                        intent.putExtra("videoid",newsModel.getVideoid());
                        startActivity(intent);
                    }
                });


            }
        };

        // Stops this RecyclerView from taking part in a parent's nested scrolling.
        stateNewsRecycler.setNestedScrollingEnabled(false);
        stateNewsRecycler.setLayoutManager(mLinearLayoutManager);
        stateNewsRecycler.setAdapter(stateAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the listener on videos/feed. A fresh adapter is made on the next
        // onActivityCreated.
        stateAdapter.cleanup();
    }


    /**
     * Only imageView is looked up; it serves as both the thumbnail and the click target.
     */
    public static class FlashNewsHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        CardView cardView;
        public FlashNewsHolder(View v) {
            super(v);
            imageView = itemView.findViewById(R.id.image);



        }

    }

}
