/*
 * Static FAQ screen: the questions and answers are one constant string, shown in a single text
 * view under a titled bar with a back button.
 */
package com.solverio.inputmethod.ui.activity;

import android.widget.TextView;

import com.solverio.inputmethod.R;

public class CommonQuestionActivity extends MyBaseAppActivity {

    /**
     * Entries are separated by a doubled newline, which the text view shows as a blank line
     * between them.
     */
    private static final String QUESTIONS = "问：发到朋友圈的文字为什么会被折叠？\n"
            + "答：朋友圈会折叠较长或复制粘贴的文字。在简易模式中转换后再粘贴，或用输入法模式输入，文字即可完整显示。\n\n"
            + "问：简易模式怎么用？\n"
            + "答：输入或粘贴不少于10个字的文案，点击转换，内容会复制到剪贴板，到朋友圈粘贴发布即可。\n\n"
            + "问：输入法模式怎么用？\n"
            + "答：先添加并切换到本输入法，之后在朋友圈直接输入的文字不会被折叠。\n\n"
            + "问：免费次数用完了怎么办？\n"
            + "答：每天可在首页签到领取免费次数，开通VIP会员可无限次使用。\n\n"
            + "问：开通会员后没有生效？\n"
            + "答：请确认已登录开通时使用的账号，仍有问题请联系客服。";

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_common_question;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("常见问题", true);
        ((TextView) findViewById(R.id.tv_questions)).setText(QUESTIONS);
    }
}
