/*
 * Runs IMServer through SdkServer against the test TIMManager. It covers login state, the
 * group-join answer, the echo of sent messages, and the routing of received messages by group and
 * sender. Each result is read from logged answers: type 100 for group messages, 101 for joins and
 * 200 for forwarded server text.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dalmedor.crazypoker.sdk.imdefind.StorageManage;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalIMMes;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class IMServerTest extends UnityCalls {

    private static TIMTextElem text(String s) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        return elem;
    }

    /**
     * Delivers elem through the test TIMManager as a group message from the given sender in the
     * given group.
     */
    private static void receive(String sender, String group, TIMElem elem) throws Exception {
        TIMManager.getInstance().receive(sender, TIMConversationType.Group, group, elem);
    }

    private static ProtocalIMMes groupMessage(int i) {
        return JSON.parseObject(answers(100).get(i), ProtocalIMMes.class);
    }

    @Test
    public void loginStateFollowsTheService() {
        // The IM state is 0 before login and 2 after a login with a token, then back to 0 after
        // logout. A login with an empty token leaves it at 0.
        assertEquals(0, SdkServer.GetImState());
        SdkServer.IMLogin("u1", "token", 1400, "server");
        assertEquals(2, SdkServer.GetImState());
        SdkServer.IMLoginOut();
        assertEquals(0, SdkServer.GetImState());
        SdkServer.IMLogin("u1", "", 1400, "server");
        assertEquals(0, SdkServer.GetImState());
    }

    @Test
    public void joiningAGroupAnswers101() {
        SdkServer.IMLogin("u1", "token", 1400, "server");
        SdkServer.ApplyJoinGroup("g1");
        assertEquals(Arrays.asList("{\"opearteType\":0}"), answers(101));
    }

    @Test
    public void sentTextEchoesOnlyInAConversation() {
        SdkServer.IMLogin("u1", "token", 1400, "server");
        SdkServer.IMSetConversation("g1");
        SdkServer.IMSendMessage("hi");
        ProtocalIMMes mes = groupMessage(0);
        // The echo of one's own text has sender "0" and mesType 0, which marks text.
        assertEquals("0", mes.getSender());
        assertEquals(0, mes.getMesType());
        assertEquals("hi", mes.getMesContent());

        SdkServer.IMLeaveConversation();
        // With no conversation set, a send adds no answer, so the count stays at 1.
        SdkServer.IMSendMessage("lost");
        assertEquals(1, answers(100).size());

        SdkServer.IMSetConversation("g1");
        // Sending a sound file that does not exist drops the IM state back to 0.
        SdkServer.IMSendSoundMessage("/no/such/file.aac", 2000);
        assertEquals(0, SdkServer.GetImState());
    }

    @Test
    public void incomingMessagesAreRoutedByGroupAndSender() throws Exception {
        SdkServer.IMLogin("u1", "token", 1400, "server");
        SdkServer.IMSetConversation("g1");
        receive("u2", "g1", text("hello"));
        assertEquals("u2", groupMessage(0).getSender());
        assertEquals("hello", groupMessage(0).getMesContent());

        // Text from "server" in another group is forwarded raw as a type 200 answer. Text from
        // anyone else in another group is dropped, so all answers total two.
        receive("server", "other", text("{\"raw\":1}"));
        assertEquals(Arrays.asList("{\"raw\":1}"), answers(200));
        receive("u3", "other", text("ignored"));
        assertEquals(2, answers(-1).size());

        File clip = new File(activity.getCacheDir(), "clip.aac");
        Files.write(clip.toPath(), new byte[]{9, 8, 7});
        TIMSoundElem sound = new TIMSoundElem();
        sound.setPath(clip.getPath());
        sound.setDuration(3);
        // A sound message becomes mesType 1 with its duration in milliseconds (3 s gives 3000).
        // Its file is copied into crSound as cz-<uuid>.aac, and ClearAll later deletes that copy.
        receive("u2", "g1", sound);
        ProtocalIMMes mes = groupMessage(1);
        assertEquals(1, mes.getMesType());
        assertEquals(3000, mes.getDuration());
        assertTrue(mes.getMesContent().endsWith("/crSound/cz-" + sound.getUuid() + ".aac"));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(mes.getMesContent()).toPath()));
        StorageManage.getInstance().ClearAll();
        assertFalse(new File(mes.getMesContent()).exists());
    }
}
