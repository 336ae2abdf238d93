package com.lanvonex.stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.SessionV3Api;
import app.session.dto.SessionV3Dto;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.model.ChannelProgramListResponse;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The backend stand-in answers the app's own interfaces: session, wrong and right login, logout; the guide. */
public class ZapiBackendTest {
    private static Retrofit retrofit;

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty(ZapiStandIn.URL_PROPERTY))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build();
    }

    @Test
    public void sessionLoginAndLogout() {
        SessionV3Api api = retrofit.create(SessionV3Api.class);
        SessionV3Dto anonymous = api.createSession("t", "u", "de", "json", "phone", "test", "1", "14", "android", "DE", null)
                .blockingGet().body();
        assertNull(anonymous.getAccount());
        assertEquals("pg1", anonymous.getPowerGuideHash());
        try {
            api.login("viewer@example.com", "wrong", "true").blockingGet();
            throw new AssertionError("a wrong password must fail");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
        SessionV3Dto in = api.login("viewer@example.com", "viewer-pass", "true").blockingGet();
        assertEquals("acc-1001", in.getAccount().getPublicId());
        assertNotNull(api.getSession().blockingGet().getAccount());
        assertNull(api.logout().blockingGet().getAccount());
    }

    @Test
    public void guideOfOneChannelCoversTheWindow() {
        long now = System.currentTimeMillis() / 1000;
        ChannelProgramListResponse one = retrofit.create(ZapiEpgInterface.class)
                .getPowerGuideWithDescription("pg1", now, now + 7200, "True", "two").blockingGet()
                .getChannelProgramList().get(0);
        assertEquals("two", one.getCid());
        long start = one.getPrograms().get(0).getStartInSeconds();
        long end = one.getPrograms().get(one.getPrograms().size() - 1).getEndInSeconds();
        assertTrue(start <= now && end >= now + 7200);
    }
}
