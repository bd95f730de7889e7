/*
 * Draws daily ride distances as a line chart, or shows a no-data message. itemArrayList is a
 * public field that a caller fills before the view is created. onViewCreated configures the
 * chart's look, then builds the data through setDataToLineChart, which refills scoreList from
 * itemArrayList. scoreList is shared state: it feeds the plotted entries, and MyAxisFormatter
 * reads it back to label each x position with its day. Each entry's x value is its index in
 * scoreList, and the formatter uses that index to find the label.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentDynamicGraphBinding
import `in`.albeza.mybyk.graph.GraphScoreData
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.AllDaysDistanceData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.AllRidesData

import java.text.DecimalFormat

@Suppress("DEPRECATION")
class DynamicGraphFragment : Fragment() {
    private var _binding: FragmentDynamicGraphBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the assertion throws.
     */
    private val binding get() = _binding!!

    private var _view: View? = null
    private var sessionManager: SessionManager? = null
    var profileData: ArrayList<AllRidesData>? = null
    private var allCycleDetail: AllCycleDetail? = null
    var profileDataArray: List<AllRidesData>? = null
    var rideWiseDataArray: List<AllRidesData>? = null
    var itemArrayList: ArrayList<AllDaysDistanceData>? = null
    private var rideDay: String? = null
    private var startDate: String? = null
    private var strDate: String? = null
    private var currentDate: String? = null
    var dateStringStart: String? = null
    var dateStringEnd: String? = null
    private var firstVisibleInListview = 0
    private var rideDistnacePerDay: Double? = null
    private var idStations: Int? = 0
    private var qrCode: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDynamicGraphBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initLineChart()
        // A null list also takes this branch, but nothing runs inside it, so the chart stays
        // visible with no data. For a list of three days, setDataToLineChart runs three times, and
        // each run clears and rebuilds the same three entries.
        if (itemArrayList == null || itemArrayList?.size != 0){
            binding.txtNoData.visibility = View.GONE
            binding.lineChart.visibility = View.VISIBLE
            itemArrayList?.indices?.forEach { _ ->
                setDataToLineChart()
            }
        } else{
            // Keeps the message drawn above the hidden chart.
            binding.txtNoData.bringToFront()
            binding.lineChart.visibility = View.GONE
            binding.txtNoData.visibility = View.VISIBLE
        }
    }

    private var scoreList: ArrayList<GraphScoreData> = ArrayList()
    private fun setDataToLineChart(){
        // getScoreList only appends, so the list must be emptied first or days would repeat.
        scoreList.clear()
        val entries: MutableList<Entry> = ArrayList()
        // getScoreList returns this same list object, so the formatter keeps seeing the current
        // data.
        scoreList = getScoreList()
        for(i in scoreList.indices){
            // Example: days Mon and Tue with 2.5 and 4.0 give points (0, 2.5) and (1, 4.0). The
            // axis then labels position 0 "Mon" and position 1 "Tue".
            entries.add(Entry(i.toFloat(), scoreList[i].score ))
        }
        val red = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.fade_green)
        val set1 = LineDataSet(entries, "")
        set1.valueFormatter = MyAxisFormatter()
        val data = LineData(set1)

        binding.lineChart.data = data
        binding.lineChart.data.isHighlightEnabled = false

        set1.setDrawFilled(true)
        set1.color = red
        set1.setCircleColor(red)
        set1.fillColor = red
        set1.setDrawCircleHole(true)
        set1.fillDrawable = drawable
    }



    private fun initLineChart(){
        binding.lineChart.axisLeft.setDrawGridLines(false)
        val xAxis = binding.lineChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.axisLeft.isEnabled = false
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.description.isEnabled = false
        // Reveals the line left to right over 1000 ms using an ease-in sine curve.
        binding.lineChart.animateX(1000, Easing.EaseInSine)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = MyAxisFormatter()
        xAxis.setDrawLabels(true)
        // A step of 1 keeps axis labels on whole indices, so each label maps to exactly one day.
        xAxis.granularity = 1f
        binding.lineChart.setPinchZoom(false)
        // Touch is off, so the chart is static and cannot be dragged or zoomed.
        binding.lineChart.setTouchEnabled(false)
        binding.lineChart.setNoDataText("")
        binding.lineChart.setNoDataTextColor(R.color.black)
    }

    inner class MyAxisFormatter : IndexAxisValueFormatter() {
        override fun getPointLabel(entry: Entry?): String? {
            // Point values show three decimals with grouping, for example 1234.5 becomes
            // "1,234.500".
            val format = DecimalFormat("###,###,##0.000")
            return entry?.y.let { format.format(it).toString() }
        }

        override fun getAxisLabel(value: Float, axis: AxisBase?): String? {
            val index = value.toInt()
            // Positions outside scoreList, such as negative values or values past the last day,
            // get an empty label.
            return if (index >= 0 && index < scoreList.size) scoreList[index].name
            else ""
        }
    }

    // Appends one score per day of itemArrayList to scoreList
    private fun getScoreList(): ArrayList<GraphScoreData> {
        // Only reached when itemArrayList is non-null, because onViewCreated calls
        // setDataToLineChart only for a non-empty list. Each day adds one score, with the distance
        // converted to Float.
        for (i in itemArrayList?.indices!!){
            scoreList.add(
                GraphScoreData(
                    itemArrayList!![i].day,
                    itemArrayList!![i].totalRideDistance.toFloat()
            ))
        }
        return scoreList
    }

    private fun init() {
        sessionManager = SessionManager(requireActivity())
    }

}
