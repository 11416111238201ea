package com.zaldalor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.zaldalor.pojo.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import merchant.MerchantSetting;

@RunWith(RobolectricTestRunner.class)
public class GlobalStateTest {

    @Test
    public void keepsTheSessionAndTheMerchantSettings() {
        GlobalState state = (GlobalState) RuntimeEnvironment.getApplication();
        assertSame(state, GlobalState.instance);

        state.setValidUserInfo("{\"auth_key\":\"k1\",\"contact_id\":\"7\",\"first_name\":\"Ana\"}", 1);
        UserAccount user = state.getUserInfo();
        assertEquals("k1", user.getAuth_key());
        assertEquals("7", user.getContact_id());
        assertEquals("Ana", user.getFirst_name());

        state.setValidUserInfo("", 2);
        assertNull(state.getUserInfo());

        MerchantSetting setting = new Gson().fromJson("{\"country_code\":\"CAN\",\"force_upgrade_version\":\"1.0.4\"}", MerchantSetting.class);
        state.setMerchantSetting(setting, true);
        assertEquals("CAN", state.getMerchantSetting().getCountry_code());
        assertEquals("1.0.4", state.getMerchantSetting().getForce_upgrade_version());
        state.setMerchantSetting(null, false);
        assertNull(state.getMerchantSetting());
    }
}
