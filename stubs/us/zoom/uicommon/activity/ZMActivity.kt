// Stand-in for the messenger SDK's base activity (us.zoom.uicommon.activity.ZMActivity).
package us.zoom.uicommon.activity

import androidx.appcompat.app.AppCompatActivity

open class ZMActivity : AppCompatActivity()
