package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.AnswerPagerBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.AnswerPagerQuestionAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.AnswerRedPacketsDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题领红包：一次一题，选择后确认，答对进入下一题，答错显示提示可重选；全部答对后提交，领取红包
 * （AnswerRedPacketsDialogFragment）
 */
public class AnswerActivity extends BaseActivity {

    private TextView note;
    private TextView question;
    private TextView remind;
    private TextView button;
    private RecyclerView recyclerView;
    private AnswerPagerBean pagerBean;
    private AnswerPagerQuestionAdapter adapter;
    private int index;
    private boolean answered;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.AnswerActivity_title;
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        note = findViewById(R.id.activity_answer_note);
        question = findViewById(R.id.activity_answer_question);
        remind = findViewById(R.id.activity_answer_remind);
        button = findViewById(R.id.activity_answer_btn);
        recyclerView = findViewById(R.id.activity_answer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        button.setOnClickListener(v -> onConfirm());
    }

    @Override
    public void initData() {
        // The reply goes to initInfo through BaseActivity's responseListener.
        httpUtils.sendRequestRequestParams(activity, "/welfare/answer", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // Every quiz reply restarts at the first question.
        pagerBean = gson.fromJson(json, AnswerPagerBean.class);
        note.setText(pagerBean.getNote());
        index = 0;
        showQuestion();
    }

    private void showQuestion() {
        // choice_question must hold at least index + 1 questions, or get() throws.
        AnswerPagerBean.Question q = pagerBean.getChoice_question().get(index);
        // Gson builds the inner Question without running its initializer: start with no choice.
        q.setChooseIndex(-1);
        answered = false;
        // For example, the second of 5 questions reads "2/5  " followed by the question text.
        question.setText((index + 1) + "/" + pagerBean.getChoice_question().size() + "  " + q.getQ());
        remind.setVisibility(View.GONE);
        button.setText(LanguageUtil.getString(activity, R.string.AnswerActivity_confirm));
        adapter = new AnswerPagerQuestionAdapter(q.getA(), activity, q.getR_a());
        adapter.setQuestionListener(position -> {
            // Once the right answer is confirmed, choices are locked until the next question is
            // shown.
            if (answered) {
                return;
            }
            // A new choice after a wrong answer starts the question over.
            q.setChooseIndex(position);
            adapter.setChooseIndex(position);
            // Dropping the confirm marks hides the previous wrong result.
            adapter.setConfirm(false);
            remind.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    private void onConfirm() {
        if (pagerBean == null) {
            return;
        }
        AnswerPagerBean.Question q = pagerBean.getChoice_question().get(index);
        // A tap after a right answer moves on. On the last question it submits instead.
        if (answered) {
            if (index + 1 < pagerBean.getChoice_question().size()) {
                index++;
                showQuestion();
            } else {
                submit();
            }
            return;
        }
        // -1 means nothing has been chosen yet.
        if (q.getChooseIndex() == -1) {
            MyToash.ToashError(activity, R.string.AnswerActivity_choose);
            return;
        }
        adapter.setConfirm(true);
        adapter.notifyDataSetChanged();
        // A wrong answer leaves answered false, so another choice can be made and confirmed.
        if (q.getChooseIndex() == q.getR_a()) {
            answered = true;
            button.setText(LanguageUtil.getString(activity, index + 1 < pagerBean.getChoice_question().size()
                    ? R.string.AnswerActivity_next : R.string.AnswerActivity_submit));
        } else {
            remind.setText(q.getRemind());
            remind.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        StringBuilder answers = new StringBuilder();
        for (AnswerPagerBean.Question q : pagerBean.getChoice_question()) {
            // Indices are joined in question order, for example "2,0,1". Each equals that
            // question's r_a, because a question is left only after a right answer and its choice
            // is then locked.
            answers.append(answers.length() == 0 ? "" : ",").append(q.getChooseIndex());
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("answers", answers.toString());
        // This listener is separate from responseListener, so the submit reply does not reach
        // initInfo and restart the quiz.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/welfare/answer-submit", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // A reply without "num" or "unit" throws JSONException, and no dialog is
                    // shown.
                    new AnswerRedPacketsDialogFragment(activity, jsonObject.getString("num"), jsonObject.getString("unit"))
                            .show(getSupportFragmentManager(), "AnswerRedPacketsDialogFragment");
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
