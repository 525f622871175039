/*
 * Lets the user pick a security question and save an answer, or, when launched with a particular
 * intent extra, checks the saved answer as a forgotten-password step. onCreate runs initData
 * before initView because the view setup reads the question array and the saved question-answer
 * pair. In set mode, the dropdown updates mPosition and the button saves the index and answer. In
 * reset mode, the question is fixed to the saved one, and a matching answer opens the lock-setting
 * screen and closes any open verification screen.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCLockSetActivity;
import com.app.booster.ui.activity.YDCLockVerifyActivity;
import com.google.android.material.textfield.TextInputLayout;

public class LockAnswerSetActivity extends BaseActivity4 implements View.OnClickListener {

    private TextInputLayout mInputLayout;
    private EditText etAnswer;
    private TextView bottomButton;

    /**
     * Question texts are indexed by the position stored in the saved pair, so their order must
     * stay stable for saved indices to map to the same question.
     */
    private String[] ss;
    /**
     * The saved pair holds a question index and an answer, loaded from AnimationPrefs; in set mode
     * a null pair means there is no previous answer.
     */
    private Pair<Integer, String> save1;

    private boolean fromResetLock;
    /**
     * Index of the chosen question. It defaults to 0, the birth question, which matches the
     * dropdown's default text.
     */
    private int mPosition = 0;

    private void initData() {
        // 问题列表
        ss = new String[]{
                getString(R.string.locker_question_birth),
                getString(R.string.locker_question_dad),
                getString(R.string.locker_question_mom),
                getString(R.string.locker_question_luck_no),
                getString(R.string.locker_question_teacher),
                getString(R.string.locker_question_sport),
                getString(R.string.locker_question_fruit),
                getString(R.string.locker_question_star)
        };
        // 读取保存的密码问题和答案
        save1 = AnimationPrefs.loadSavedPair();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
        bottomButton = findViewById(R.id.bottom_button);
        mInputLayout = findViewById(R.id.et_layout);
        bottomButton.setOnClickListener(this);
        etAnswer = findViewById(R.id.et_answer);
        etAnswer.setFocusable(true);
        etAnswer.requestFocus();
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while the trimmed answer is non-empty, so
                // whitespace-only input counts as empty, as in onClick.
                boolean hasAnswer = !TextUtils.isEmpty(s.toString().trim());
                bottomButton.setEnabled(hasAnswer);
                // In reset mode, editing the answer clears an earlier wrong-answer error.
                if (fromResetLock) {
                    mInputLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (getIntent().hasExtra(StringDecoder.decode(""))) {
            // 忘记密码流程：验证已保存的答案
            fromResetLock = true;
            ((TextView) findViewById(R.id.title_text)).setText(R.string.forget_the_password);
            ((TextView) findViewById(R.id.top_tip)).setText(R.string.security_question);
            TextInputLayout questionLayout = findViewById(R.id.question_layout);
            // The question field is disabled so that in reset mode only the saved question can be
            // answered.
            questionLayout.setEnabled(false);
            bottomButton.setText(R.string.reset_lock_answer);
            ((AutoCompleteTextView) findViewById(R.id.filled_exposed_dropdown)).setText(ss[save1.first]);
            mInputLayout.setErrorEnabled(true);
        } else {
            AutoCompleteTextView autoCompleteTextView = findViewById(R.id.filled_exposed_dropdown);
            if (save1 != null) {
                etAnswer.setText(save1.second);
                // Places the cursor at the end of the prefilled answer.
                etAnswer.setSelection(save1.second.length());
                mPosition = save1.first;
            }
            // With no saved pair, the first question is shown, which matches mPosition staying 0.
            autoCompleteTextView.setText(save1 != null ? ss[save1.first] : getString(R.string.locker_question_birth));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_security_question_item, ss);
            adapter.setDropDownViewResource(R.layout.layout_security_question_item);
            autoCompleteTextView.setAdapter(adapter);
            autoCompleteTextView.setOnItemClickListener(this::onQuestionSelected);
        }

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onQuestionSelected(AdapterView<?> parent, View v, int position, long id) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId != R.id.bottom_button) return;
        String answer = etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.show(StringDecoder.decode(""));
            return;
        }
        if (fromResetLock) {
            // Exact comparison of the trimmed input against the answer as stored.
            if (TextUtils.equals(answer, save1.second)) {
                // 回答正确
                startActivity(new Intent(LockAnswerSetActivity.this, YDCLockSetActivity.class));
                // Closes the verification screen left beneath this one so back navigation does not
                // return to it.
                if (ActivityStack.hasActivity(YDCLockVerifyActivity.class)) {
                    ActivityStack.getActivity(YDCLockVerifyActivity.class).finish();
                }
            } else {
                mInputLayout.setError(StringDecoder.decode(""));
                return;
            }
        } else {
            // 正常的设置密码流程
            AnimationPrefs.saveSavedPair(new Pair<>(mPosition, answer));
            ToastUtils.show(getString(R.string.lock_answer_set_success));
        }
        // Reached after a correct reset answer or a save; a wrong answer returns early and keeps
        // the screen open for another try.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(com.xyz.dom.R.color.color_FF4378F8));
        setContentView(R.layout.activity_locker_answer_set);
        // Must run before initView, which reads ss and save1.
        initData();
        initView();
    }


}
