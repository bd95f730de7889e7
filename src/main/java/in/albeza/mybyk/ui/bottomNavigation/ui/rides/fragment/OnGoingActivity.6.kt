package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.services.SessionManager
import java.util.Locale

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var totalLineDistance: Double = 0.0

    private var totalCalories: Int = 0
    private var sessionManager: SessionManager? = null

    private var running = false
    private var dialogRideTagBinding: RideTagViewBinding? = null

    private fun updateRideData() {
        // Locale.US keeps '.' as the decimal separator so that toFloat() can parse the result. For
        // example, 3.14159 becomes "3.14" and then 3.14f. Rounding to two places happens before
        // the value is stored.
        val df =
            String.format(Locale.US, "%.2f", totalLineDistance)

        val floatVal = df.toFloat()
        sessionManager?.totalRideDistance(floatVal)
        sessionManager?.totalCalories(totalCalories)

        running = false

        getDynamicBearer(1)


    }

    // Sets the tag's selected state and background, and hides the tag error.
    private fun unSelectTag(txtView: AppCompatTextView, isSelect: Boolean) {
        if (isSelect.not()) {
            txtView.isSelected = false
            txtView.setBackgroundResource(R.drawable.b)
        } else {
            txtView.isSelected = true
            txtView.setBackgroundResource(R.drawable.a)
        }
        dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE

    }

    /**
     * This closes the dialog without saving the ride totals.
     */
    private fun onFinishDismiss(dialog: Dialog, view: View){
        dialog.dismiss()
    }

    /**
     * Ride data is saved only when at least one of the four tags is selected. Otherwise the tag
     * error is shown and the dialog stays open.
     */
    private fun onFinishRideTagCheck(activity: OnGoingActivity, dialog: Dialog, view: View){
        if (activity.dialogRideTagBinding?.txtCommute?.isSelected == true ||
            activity.dialogRideTagBinding?.txtGrocery?.isSelected == true ||
            activity.dialogRideTagBinding?.txtHealth?.isSelected == true ||
            activity.dialogRideTagBinding?.txtLeisure?.isSelected == true
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            // The dialog is dismissed before updateRideData() runs, so the stored totals are
            // written after the tag dialog closes.
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishHealthTag(activity: OnGoingActivity, dialog: Dialog, view: View){

        // Exactly one tag is selected and the other three are cleared, so the tags act as a single
        // choice. The !! throws if dialogRideTagBinding is null, so this may only run while the
        // tag dialog binding is set.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)


        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE

            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }

    private fun onFinishLeisureTag(activity: OnGoingActivity, dialog: Dialog, view: View){

        // Leisure becomes the only selected tag. The other three are cleared as in the health
        // handler.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)

        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishGroceryTag(activity: OnGoingActivity, dialog: Dialog, view: View){
        // Grocery becomes the only selected tag. The other three are cleared.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)
        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishCommuteTag(activity: OnGoingActivity, dialog: Dialog, view: View){
        // Commute becomes the only selected tag. The other three are cleared.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, true)
        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }

}
