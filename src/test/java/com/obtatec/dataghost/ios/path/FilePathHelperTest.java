package com.obtatec.dataghost.ios.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The new phone's side of an iPhone's FILTER_FOR_TRANS. */
@RunWith(RobolectricTestRunner.class)
public class FilePathHelperTest {

    @Test
    public void filterTakesAnIphonePathWithoutAFolder() throws Exception {
        File dir = new File(StoragePaths.getCategoryPath(DataType.DOC));
        assertTrue(dir.mkdirs() || dir.isDirectory());
        FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"));
        out.write(new byte[4]);
        out.close();

        SendDataInfo note = new SendDataInfo();
        note.setPath("notes.txt");
        note.setSize(4);
        IosSendDataInfo docs = new IosSendDataInfo();
        docs.setDataType("DOC");
        docs.setSendDataInfoList(Arrays.asList(note));
        List<IosSendDataInfo> held = FilePathHelper.filterExistingFiles(Arrays.asList(docs));

        assertEquals(1, held.size());
        assertEquals("notes.txt", held.get(0).getSendDataInfoList().get(0).getPath());
    }
}
