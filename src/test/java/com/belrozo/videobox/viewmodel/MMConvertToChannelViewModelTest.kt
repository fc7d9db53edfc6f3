/*
 * This test runs MMConvertToChannelViewModel through loading a group, refusing a name that is
 * already taken, converting it, and refusing a second conversion. Results arrive through LiveData,
 * so each call is followed by idleMain before its value is read. The group g1 from freshEngine
 * starts named "Team", and a second group named "Design" is added to test the name clash.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.mm.ZoomGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.ResultState
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMConvertToChannelViewModelTest {

    @Test
    fun groupBecomesAChannelUnderAFreeName() {
        val messenger = freshEngine()
        // Adds a second group whose name the conversion must not reuse.
        messenger.addGroup(ZoomGroup("g2", "Design", "Me, Ann", "", "c1", false))
        val vm = MMConvertToChannelViewModel()
        vm.setGroupId("g1")
        idleMain()
        assertEquals("Team", vm.getGroupName().value)
        // The topic starts out the same as the group name.
        assertEquals("Team", vm.getTopicName().value)
        vm.convertToChannelWithName("design")
        idleMain()
        // "design" clashes with "Design" although the case differs, and the result carries the
        // error string's resource id as text.
        assertEquals(ResultState.Result(R.string.zm_mm_create_same_group_name_error_59554.toString()), vm.convertToChannelResult.value!!.data)
        vm.convertToChannelWithName("Ops")
        idleMain()
        // A null payload means the conversion succeeded.
        assertEquals(ResultState.Result<String>(null), vm.convertToChannelResult.value!!.data)
        val property = messenger.getGroupById("g1")!!.groupProperty
        assertEquals("Ops", property.name)
        assertEquals("team chat", property.desc)
        // After conversion the group keeps its description but is no longer a multi-user chat
        // group.
        assertFalse(property.isMuc)
        // already a channel: nothing to convert
        vm.convertToChannelWithName("Ops2")
        idleMain()
        // A second conversion of a group that is already a channel returns a non-null code instead
        // of renaming it.
        assertEquals(ResultState.Result("10"), vm.convertToChannelResult.value!!.data)
    }
}
