/*
 * Shows every answer under one question, whose id comes from the "question_id" intent extra.
 * initViews wires the back and back-to-top buttons, then creates an AnswerPhotoListFragment for
 * that id and puts it into the flPhoto container. The fragment talks back through two callbacks:
 * one toggles the back-to-top button and one writes the answer count into the title. The
 * back-to-top button in turn calls the fragment's scrollToTop, so the fragment field links both
 * directions.
 */
package com.ralrelio.zzfamily.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityAnswerPhotoListBinding;

import unnamed.ClickGuard;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

/**
 * AnswerPhotoListActivity
 *
 * @description 某个问题下的全部回答列表
 */
@Route(path = "/zzfamily/answerPhotoList")
public final class AnswerPhotoListActivity extends BaseBindingActivity {

    static {
        new Companion();
    }

    /**
     * Assigned in initViews; the back-to-top listener reads it only when clicked, after initViews
     * has run.
     */
    public AnswerPhotoListFragment fragment;

    /**
     * Inflated on the first getValue call; LazyThreadSafetyMode.NONE adds no locking, so the
     * binding must be touched from one thread only.
     */
    public final Lazy mBindingDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public ViewBinding invoke() {
            return ActivityAnswerPhotoListBinding.inflate(getLayoutInflater());
        }
    });

    /**
     * Holds an empty string rather than null when the extra is missing, so newInstance never
     * receives null.
     */
    public String questionId = "";

    @Override
    public ActivityAnswerPhotoListBinding getViewBinding() {
        return (ActivityAnswerPhotoListBinding) mBindingDelegate.getValue();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String tmp = getIntent().getStringExtra("question_id");
        String id;
        if (tmp != null) {
            id = tmp;
        } else {
            id = "";
        }
        questionId = id;
        initViews();
    }

    public final void initViews() {
        ActivityAnswerPhotoListBinding binding = getViewBinding();
        binding.sbBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // When ClickGuard.onClick returns true, the click is dropped.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                finish();
            }
        });
        binding.sbBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                fragment.scrollToTop();
            }
        });
        AnswerPhotoListFragment.Companion companion = AnswerPhotoListFragment.Companion;
        String questionId = this.questionId;
        // Each call builds a new fragment, and the replace below removes whatever flPhoto held
        // before.
        fragment = companion.newInstance(questionId);
        fragment.setOnBackTopCallBack(new Function1() {
            @Override
            public Object invoke(Object visible) {
                this.invoke(((Boolean) visible).booleanValue());
                return Unit.INSTANCE;
            }

            public void invoke(boolean it) {
                View backToTop = getViewBinding().sbBackToTop;
                int visibility;
                // INVISIBLE: the hidden button keeps its layout space, so
                // the title does not shift.
                if (it) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }
                backToTop.setVisibility(visibility);
            }
        });
        fragment.setOnPhotoNumCallBack(new Function1() {

            @Override
            public Object invoke(Object count) {
                this.invoke(((Number) count).intValue());
                return Unit.INSTANCE;
            }

            // With num = 12 the title reads "本题所有回答：12条".
            public void invoke(int num) {
                TextView title = getViewBinding().tvTitle;
                StringBuilder builder = new StringBuilder();
                builder.append("本题所有回答：");
                builder.append(num);
                builder.append("条");
                title.setText(builder.toString());
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.flPhoto, fragment);

        // Runs the transaction synchronously, so the fragment is attached when initViews returns.
        // It does not throw if the activity state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
