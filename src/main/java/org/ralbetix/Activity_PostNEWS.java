/*
 * Builds a News item from the form and pushes it under news/flash. onCreate inflates the layout,
 * binds the fields with ButterKnife and wires the button to postNews. postNews checks the title,
 * joins the non-empty lines, turns an empty image URL into null and writes the item under a fresh
 * push key. The screen closes only after the write's success callback has shown its toast.
 */
package org.ralbetix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import org.ralbetix.Models.News;

/**
 * Posts a flash news item: a title, up to five lines and an image URL, pushed to news/flash.
 */
public class Activity_PostNEWS extends AppCompatActivity {
    /**
     * ButterKnife sets these fields in onCreate and cannot reach private ones; the tests also fill
     * and read them directly.
     */
    @BindView(R.id.messengerTextView)
    EditText title;
    @BindView(R.id.msg1)
    EditText line1;
    @BindView(R.id.msg2)
    EditText line2;
    @BindView(R.id.msg3)
    EditText line3;
    @BindView(R.id.msg4)
    EditText line4;
    @BindView(R.id.msg5)
    EditText line5;
    @BindView(R.id.imageurl)
    EditText imageurl;
    @BindView(R.id.button_read)
    Button post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_news);
        // Must follow setContentView, since binding looks each id up in the inflated layout.
        ButterKnife.bind(this);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postNews();
            }
        });
    }

    void postNews() {
        if (TextUtils.isEmpty(title.getText().toString())) {
            title.setError(getString(R.string.error_required_field));
            return;
        }
        // The filled lines are joined with the marker that Activity_newsView renders as HTML.
        StringBuilder text = new StringBuilder();
        // Lines are taken in order and empty ones add no separator, so "Taxes cut", "", "Fuel
        // cheaper" gives "Taxes cut<br> <br>  ► Fuel cheaper".
        for (EditText line : new EditText[]{line1, line2, line3, line4, line5}) {
            if (!TextUtils.isEmpty(line.getText().toString())) {
                text.append(text.length() == 0 ? "" : "<br> <br>  ► ").append(line.getText().toString());
            }
        }
        // An empty URL is stored as none, so the lists show the circle drawable.
        String photoUrl = TextUtils.isEmpty(imageurl.getText().toString()) ? null : imageurl.getText().toString();
        News news = new News(title.getText().toString(), photoUrl, text.toString(), System.currentTimeMillis());
        // push() makes a new key for each post, so earlier items are not overwritten. Only success
        // is handled, so the form stays open until the write lands.
        FirebaseDatabase.getInstance().getReference("news/flash").push().setValue(news)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(Activity_PostNEWS.this, "Success", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
