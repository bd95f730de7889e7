/*
 * Shows refund reasons in a spinner whose rows can be checked, at most three at a time, and passes
 * each checked set to a caller. buildCheckedSpinner wraps every reason as an unchecked
 * MultipleSelectSpinnerPojo. It gives that list to the adapter, with the placeholder and the
 * confirm colour read from XML attributes. The adapter's callback then trims the checks, builds
 * the name and id strings, calls the listener and copies the list back. Last, it changes the
 * selection and installs an item-selected listener that writes the joined names, or the
 * placeholder, into the closed spinner.
 */
package `in`.albeza.mybyk.util.checkableSpinner

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundReason
import unnamed.MultipleSelectSpinnerAdapter

class MultiSelectSpinnerView(context: Context, attrs: AttributeSet?) :
    AppCompatSpinner(context, attrs), Parcelable {
    internal var placeholder_text = "Select Reason"
    private var confirmTextColor: Int = 0

    init {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiSelectSpinnerView)
        // If the attributes are missing, the text falls back to "Select Reason" and the colour to
        // a fixed value. recycle frees the TypedArray, so every read must come before it.
        placeholder_text = ta.getString(3) ?: "Select Reason"
        confirmTextColor = ta.getColor(0, 0xff00ff00.toInt())
        ta.recycle()
    }

    constructor(parcel: Parcel) : this(TODO("context"), TODO("attrs")) {
        placeholder_text = parcel.readString() ?: ""
        confirmTextColor = parcel.readInt()
    }

    /**
     * Item i of the list passed back to the callback must match dataList[i], because names and ids
     * are read from dataList by that index.
     */
    fun buildCheckedSpinner(dataList: ArrayList<RefundReason>, selectedSectionListener: ( ArrayList<Int>, String, String) -> Unit) {
        val spinnerModelList = ArrayList<MultipleSelectSpinnerPojo>()

        for (textforspinner in dataList) {
            spinnerModelList.add(MultipleSelectSpinnerPojo(textforspinner, false))
        }

        val adapter = MultipleSelectSpinnerAdapter(context, 0, spinnerModelList, true, true, placeholder_text, confirmTextColor
        ) {

                var temp_txt = ""
                val sections = ArrayList<Int>()
                var saveData = ""
                var saveId = ""

                for (i in 0 until it.size) {
                    if (it[i].isSelected) {
                        // Three checks are already kept, so this one is unchecked and a toast is
                        // shown. With items 0, 1, 2 and 4 checked, item 4 is dropped.
                        if(sections.size>2){
                            it[i].isSelected=false
                            sections.remove(i)
                            Toast.makeText(context, "Selection limited upto 3", Toast.LENGTH_SHORT).show()
                        }else {
                            val dataName = dataList[i].refundAmountReason
                            val dataId = dataList[i].idRefundRequestReasons
                            // For ids 3 and 7, saveId ends as "3,7,", and no later step trims it.
                            saveData = "$saveData$dataName, "
                            temp_txt = "$temp_txt $dataName, "
                            saveId = "$saveId$dataId,"
                            sections.add(i)
                        }
                    }
                }
                // Removes only the final ", " that the loop leaves, so "a, b, " becomes "a, b".
                temp_txt = temp_txt.replace(", $".toRegex(), "")
                saveData = saveData.replace(", $".toRegex(), "")
                if (saveData.isEmpty()) {
                    selectedSectionListener( sections,  "", "")
                } else {
                    selectedSectionListener( sections,  saveData, saveId)
                }

                // Copying before clear keeps the items even when it is spinnerModelList itself.
                val newList = ArrayList<MultipleSelectSpinnerPojo>(it)
                spinnerModelList.clear()
                spinnerModelList.addAll(newList)


                // change the selection so onItemSelected runs and refreshes the shown text
                if (selectedItemPosition % 2 == 0) {
                    // Choosing 1 for even positions and 0 for odd ones always moves away from the
                    // current position.
                    setSelection(1)
                } else {
                    setSelection(0)
                }

                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        i: Int,
                        l: Long
                    ) {
                        // temp_txt comes from the callback run that made this listener. It is
                        // cleared at the end, so a later selection with no new callback shows the
                        // placeholder.
                        var s = temp_txt
                        s = if (s.isEmpty()) {
                            placeholder_text
                        } else {
                            s
                        }
                        val txt1 = view?.findViewById<CheckedTextView?>(android.R.id.text1)
                        txt1?.text = s
                        txt1?.gravity = Gravity.START
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // setMargins takes pixels, so this is an 18 px start margin and none
                        // elsewhere.
                        params.setMargins(18, 0, 0, 0)
                        txt1?.layoutParams = params
                        val checkBox = view?.findViewById<CheckBox?>(R.id.cbCheck)
                        checkBox?.visibility = GONE
                        temp_txt = ""
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        this.adapter = adapter
    }

    /**
     * Writes the placeholder, then the colour. The Parcel constructor reads them in this order, so
     * the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeholder_text)
        parcel.writeInt(confirmTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for the Parcelable creator in a static field named CREATOR, so the companion
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<MultiSelectSpinnerView> {
        override fun createFromParcel(parcel: Parcel): MultiSelectSpinnerView {
            return MultiSelectSpinnerView(parcel)
        }

        override fun newArray(size: Int): Array<MultiSelectSpinnerView?> {
            return arrayOfNulls(size)
        }
    }
}
