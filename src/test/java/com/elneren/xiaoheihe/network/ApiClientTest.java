package com.elneren.xiaoheihe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.GetRegisterCodeObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj;
import com.elneren.xiaoheihe.bean.news.FeedsContentGameObj;
import com.elneren.xiaoheihe.bean.news.SearchNewsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import appserver.AppServer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Object got;
    private boolean done;

    @Before
    public void startServer() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("POST/account/login.json");
        Files.createDirectories(answer.getParent());
        Files.write(answer, "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"userid\":\"42\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void awaitMainThread() throws InterruptedException {
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void answerReachesTheCaller() throws Exception {
        ApiClient.getApi().loginAccount("13800000000", "pw")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<User>>() {
                    @Override
                    public void onNext(Result<User> result) {
                        got = result.getResult().getUserid();
                    }

                    @Override
                    public void onComplete() {
                        done = true;
                    }
                });
        awaitMainThread();
        assertEquals("42", got);
        assertEquals(List.of("POST /account/login/ phone_num=13800000000&pwd=pw"), AppServer.requests());
    }

    @Test
    public void errorEnvelopeReachesTheErrorPath() throws Exception {
        ApiClient.getApi().getLoginCode("13800000000")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GetRegisterCodeObj>>() {
                    @Override
                    public void onSuccess(Result<GetRegisterCodeObj> result) {
                        got = result;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        got = e;
                        done = true;
                    }
                });
        awaitMainThread();
        assertEquals("failed", ((ApiException) got).getStatus());
        assertFalse(((ApiException) got).getResponse().isOk());
        assertEquals("no answer for POST /account/get_login_code/", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void feedEntriesAreReadAsTheClassOfTheirContentType() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/maxnews/app/search/news.json");
        Files.createDirectories(answer.getParent());
        Files.write(answer, ("{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\",\"title\":\"t\"},"
                + "{\"content_type\":\"12\",\"game\":{}},{\"content_type\":\"99\"}]}}").getBytes(StandardCharsets.UTF_8));
        ApiClient.getApi().searchNews("q", 0, 30, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SearchNewsResult>>() {
                    @Override
                    public void onNext(Result<SearchNewsResult> result) {
                        got = result.getResult().getList();
                        done = true;
                    }
                });
        awaitMainThread();
        List<?> list = (List<?>) got;
        assertEquals("t", ((BBSLinkObj) list.get(0)).getTitle());
        assertEquals(FeedsContentGameObj.class, list.get(1).getClass());
        assertEquals(FeedsContentBaseObj.class, list.get(2).getClass());
    }
}
