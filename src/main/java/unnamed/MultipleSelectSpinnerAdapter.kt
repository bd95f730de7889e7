package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import `in`.albeza.mybyk.databinding.SpinnerCheckboxDropdownBinding
import `in`.albeza.mybyk.util.checkableSpinner.MultipleSelectSpinnerPojo

/**
 * Spinner adapter whose drop-down rows carry a check box. Checking or unchecking a row updates its
 * isSelected and hands the whole list to onSelectionChanged. The closed spinner shows the names of
 * the checked rows, or the placeholder while none is checked.
 *
 * isMultiSelect false lets only one row be checked at a time. showCheckBox false hides the boxes,
 * and a checked row is then marked by its text colour alone.
 */
class MultipleSelectSpinnerAdapter(
    context: Context,
    resource: Int,
    private val itemList: ArrayList<MultipleSelectSpinnerPojo>,
    private val isMultiSelect: Boolean,
    private val showCheckBox: Boolean,
    private val placeholder: String,
    private val confirmTextColor: Int,
    private val onSelectionChanged: (ArrayList<MultipleSelectSpinnerPojo>) -> Unit
) : ArrayAdapter<MultipleSelectSpinnerPojo>(context, resource, itemList) {

    private val inflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh view each time, so the text colour starts from the layout's own.
        val view = inflater.inflate(
            android.R.layout.simple_spinner_dropdown_item,
            parent,
            false
        ) as CheckedTextView
        val selected = itemList.filter { it.isSelected }.joinToString(", ") { it.text.refundAmountReason }
        if (selected.isEmpty()) {
            view.text = placeholder
        } else {
            view.text = selected
            view.setTextColor(confirmTextColor)
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SpinnerCheckboxDropdownBinding.inflate(inflater, parent, false)
        val item = itemList[position]
        binding.tvText.text = item.text.refundAmountReason
        binding.cbCheck.visibility = if (showCheckBox) View.VISIBLE else View.GONE
        if (!showCheckBox && item.isSelected) {
            binding.tvText.setTextColor(confirmTextColor)
        }
        binding.cbCheck.isChecked = item.isSelected
        binding.cbCheck.setOnCheckedChangeListener { _, isChecked -> select(position, isChecked) }
        // A tap on the row toggles it too, and keeps the drop-down open for further choices.
        binding.rlItem.setOnClickListener { select(position, !itemList[position].isSelected) }
        return binding.root
    }

    private fun select(position: Int, isChecked: Boolean) {
        if (isChecked && !isMultiSelect) {
            itemList.forEach { it.isSelected = false }
        }
        itemList[position].isSelected = isChecked
        onSelectionChanged(itemList)
        notifyDataSetChanged()
    }
}
