package com.obtatec.dataghost.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.ownApp.OwnAppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilJsonTest {

    @Test
    public void typedListSurvivesRoundTrip() {
        OwnAppEntity first = new OwnAppEntity("com.example.notes");
        first.setVersionCode_src(3);
        first.setDescription("notes");
        String json = CommonUtil.toJson(Arrays.asList(first, new OwnAppEntity("com.example.mail")));

        List<OwnAppEntity> back = CommonUtil.getEntityList(json, new TypeReference<List<OwnAppEntity>>() {
        });

        assertEquals(2, back.size());
        assertSame(OwnAppEntity.class, back.get(0).getClass());
        assertEquals("com.example.notes", back.get(0).getPackageName());
        assertEquals(3, back.get(0).getVersionCode_src());
        assertEquals("notes", back.get(0).getDescription());
        assertEquals("com.example.mail", back.get(1).getPackageName());
    }

    @Test
    public void malformedJsonGivesNull() {
        assertNull(CommonUtil.fromJson("{\"packageName\":", OwnAppEntity.class));
        assertNull(CommonUtil.fromJsonToList("[1,", new TypeReference<List<OwnAppEntity>>() {
        }));
    }
}
