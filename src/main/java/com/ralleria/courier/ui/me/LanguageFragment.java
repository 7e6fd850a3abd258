/*
 * Lets the user pick the app language from a list read out of a raw JSON resource. initViews
 * builds the list with the current language marked. Tapping another language saves it and shows a
 * loading dialog. About two seconds later the app restarts from SplashActivity in a fresh task and
 * the current process ends. Tapping the current language only closes the host activity. No
 * presenter is used.
 */
package com.ralleria.courier.ui.me;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.charge.item.LanguageItem;
import com.ralleria.courier.sdk.http.provider.SchedulerProvider;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.me.adapter.LanguageAdapter;
import com.ralleria.courier.utils.LanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class LanguageFragment extends BaseFragment {
    /**
     * The normalized app language, compared with each item's language code when the user taps.
     */
    String currentLanguage = "";
    @BindView(R.id.language_list)
    RecyclerView mLanguageList;
    LanguageAdapter adapter;
    @BindView(R.id.layout_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Handle to the pending restart timer; while it is live, a second timer is not started.
     */
    Disposable timerDisposable;

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh is switched off; the layout only hosts the list.
        smartRefreshLayout.setEnableRefresh(false);
        currentLanguage = LanguageUtil.normalizeLanguage(App.getAppLanguage(getContext()));
        // Both the adapter and the tap check see "cn" instead of "zh", so a Chinese item counts as
        // current only if its code is "cn".
        if (TextUtils.equals(currentLanguage, "zh")) {
            currentLanguage = "cn";
        }
        adapter = new LanguageAdapter(R.layout.item_language, loadLanguages(), currentLanguage);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LanguageItem languageItem = (LanguageItem) adapter.getData().get(position);
                // A null element is ignored; Gson yields one for a JSON null in the array.
                if (languageItem == null) {
                    return;
                }
                changeLanguage(languageItem.getLanguage());
            }
        });
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        mLanguageList.setLayoutManager(linearlayoutManager);
        mLanguageList.addItemDecoration(decoration);
        mLanguageList.setAdapter(adapter);
    }

    /**
     * The language is saved before the timer starts, so the new choice is stored even if the
     * restart never runs.
     */
    protected void changeLanguage(String language) {
        if (currentLanguage.equals(language)) {
            getActivity().finish();
            return;
        }
        showLoadingDialog();
        LanguageUtil.saveLanguage(getActivity(), language);

        // Restart the app shortly after saving so the new language takes effect
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // The interval's first tick comes after two seconds and disposes the subscription at
            // once, so the restart code runs a single time.
            timerDisposable = Observable.interval(2L, 1L, TimeUnit.SECONDS)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            timerDisposable.dispose();
                            dismissLoading();
                            // If the fragment has lost its activity by then, the timer is still
                            // disposed and the app does not restart.
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                // NEW_TASK with CLEAR_TASK starts SplashActivity as the root of a
                                // new task and removes the old activities from it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Ending the process right after startActivity makes
                                // SplashActivity come up in a new process, so none of this
                                // process's in-memory state carries over.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
        }
    }

    private List<LanguageItem> loadLanguages() {
        Resources resources = getResources();
        InputStream inStream = resources.openRawResource(R.raw.languages);
        // "\\A" matches only at the start of input, so next() returns the whole file as one token.
        // It throws NoSuchElementException if the file is empty. Closing the scanner closes the
        // stream.
        Scanner scanner = new Scanner(inStream).useDelimiter("\\A");
        String content = scanner.next();
        scanner.close();
        // The raw file must hold a JSON array of language items; malformed JSON makes Gson throw,
        // which fails initViews.
        List<LanguageItem> languageItems = new Gson().fromJson(content, new TypeToken<List<LanguageItem>>() {
        }.getType());
        return languageItems;
    }
}
