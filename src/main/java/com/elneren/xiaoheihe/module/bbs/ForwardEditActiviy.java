package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forward editor: the user's words above the forwarded post's card, sent as a forward of the
 * post (ShareUtils.postForwardRequest); a sent forward closes it with RESULT_OK.
 */
public class ForwardEditActiviy extends BaseActivity {
    private static final Pattern HASHTAG = Pattern.compile("#([^#\\s]+)#");

    public static Intent newIntent(Context context, String linkId, String linkTag, String contextName, ForwardInfo info) {
        return new Intent(context, ForwardEditActiviy.class).putExtra("link_id", linkId).putExtra("link_tag", linkTag)
                .putExtra("context_name", contextName).putExtra("forward_info", info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_edit);
        ForwardInfo info = (ForwardInfo) getIntent().getSerializableExtra("forward_info");
        if (info != null) {
            ShareUtils.bindForwardContent(findViewById(R.id.vg_forward_card), info.getCardText(), info.getImgUrl(), info.getAuthorName(), info.getIsDeleted());
        }
        EditText etContent = findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra("context_name"));
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = etContent.getText().toString();
            List<String> hashtags = new ArrayList<>();
            Matcher matcher = HASHTAG.matcher(text);
            while (matcher.find()) {
                hashtags.add(matcher.group(1));
            }
            ShareUtils.postForwardRequest(this, null, null, getIntent().getStringExtra("link_id"), new StringBuilder(text), hashtags, null);
        });
    }
}
