/*
 * Binds a list of recorded rides into RecyclerView cards. Each card shows text stats, a rider
 * photo, a horizontal strip of tags and a non-interactive Mapbox map. The map is filled
 * asynchronously once the outdoors style loads. A ride with one point only centers the camera on
 * its origin, while longer rides are drawn as a green line layer with the camera fitted to the
 * route's bounds. Taps on the share icon or the share label go to the RideTripClick callback the
 * owner supplies, and the owner appends pages with addData and resets the list with clearData.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import `in`.albeza.mybyk.databinding.ItemMapDataBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideTrackItem

/**
 * The list is held by reference: addData mutates it in place, while clearData swaps in a new empty
 * list.
 */
class RideTrackAdapter(
    private var rideTrackList: ArrayList<RideTrackItem>,
    var context: Context,
    var rideTripClick: RideTripClick
) :
    RecyclerView.Adapter<RideTrackAdapter.MyViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder, while onBindViewHolder reads the holder's own
     * binding, so this field only reflects the most recently created row.
     */
    private lateinit var binding: ItemMapDataBinding

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemMapDataBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        binding =
            ItemMapDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val binding = holder.binding
        val rideTrack = rideTrackList[position]
        binding.txtTrackingTime.text = rideTrackList[position].tracking_time
        binding.txtRideUserName.text = rideTrackList[position].username
        binding.txtRideTitle.text = rideTrackList[position].ride_title
        binding.txtTimeLive.text = rideTrackList[position].rideDuration
        // A calories value of 0 is shown as "- Kcal" rather than "0Kcal".
        if (rideTrackList[position].calories != 0) {
            binding.txtCalories.text = rideTrackList[position].calories.toString() + "Kcal"
        } else {
            binding.txtCalories.text = "- Kcal"
        }
        // No space separates number and unit, so a distance of 12.5 is shown as "12.5Km".
        binding.txtDistanceLive.text = rideTrackList[position].rideDistance.toString()
            .plus("Km")
        // This work runs only after the map is ready and its style has loaded, so it finishes
        // after the text bindings. The callback uses the captured rideTrack for this position.
        binding.mapboxItem.getMapAsync { mapboxMap ->
            mapboxMap.setStyle("mapbox://styles/mapbox/outdoors-v11") {
                mapboxMap.uiSettings.isAttributionEnabled = false
                mapboxMap.uiSettings.isScaleVelocityAnimationEnabled = false
                mapboxMap.uiSettings.isLogoEnabled = false
                // With every gesture off, the map is a static preview that does not fight the
                // list's scrolling.
                mapboxMap.uiSettings.setAllGesturesEnabled(false)
                // With exactly one recorded point, no line is drawn and the camera only moves to
                // originLatLong at zoom 16. Nothing moves if originLatLong is null or empty.
                if (rideTrack.latlongArray.size == 1) {
                    if (!rideTrack.originLatLong.isNullOrEmpty()) {
                        // originLatLong is stored as "longitude,latitude"
                        val latLng = rideTrack.originLatLong!!.split(",")
                            .toTypedArray()
                        val lat: Double = latLng[0].toDouble()
                        val long: Double = latLng[1].toDouble()
                        mapboxMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(LatLng(long, lat), 16.0)
                        )
                    }
                } else {
                    val routePoint: ArrayList<Point> = ArrayList()
                    val boundsBuilder = LatLngBounds.Builder()
                    for (latlong in 0 until rideTrack.latlongArray.size) {
                        val latLongItem = rideTrack.latlongArray[latlong]
                        // A point with a null or empty coordinate is skipped, and only the kept
                        // points feed both the bounds and the route, in recorded order.
                        if (!latLongItem.lat.isNullOrEmpty() && !latLongItem.long.isNullOrEmpty()) {
                            val lat: Double = latLongItem.lat!!.toDouble()
                            val long: Double = latLongItem.long!!.toDouble()
                            boundsBuilder.include(LatLng(lat, long))
                            routePoint.add(Point.fromLngLat(long, lat))
                        }
                    }
                    // Building bounds needs at least two points. With fewer, the camera is left
                    // alone but the source and layer are still added.
                    if (routePoint.size > 1) {
                        val bounds: LatLngBounds = boundsBuilder.build()
                        // Padding is 7% of the map view's height, e.g. 21 px for a 300 px tall
                        // map.
                        mapboxMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                bounds, (binding.mapboxItem.height * 0.07f).toInt()
                            )
                        )
                    }
                    // The layer reads its data from the source through the shared ID, so the
                    // source is added before the layer.
                    it.addSource(GeoJsonSource("ROUTE_SOURCE_ID"))
                    val lineLayer = LineLayer("ROUTE_LAYER_ID", "ROUTE_SOURCE_ID")
                        .withProperties(
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                            PropertyFactory.lineWidth(3f),
                            PropertyFactory.lineColor(Color.parseColor("#41CD0A"))
                        )
                    it.addLayer(lineLayer)
                    // The line takes Point values built with longitude first, which is the reverse
                    // of the LatLng order used for the bounds.
                    val source: GeoJsonSource? =
                        it.getSourceAs<GeoJsonSource>("ROUTE_SOURCE_ID")
                    source?.setGeoJson(LineString.fromLngLats(routePoint))
                }

            }
        }
        // When photograph is null or empty, no image load starts and the image view is left
        // untouched.
        if (!rideTrackList[position].photograph.isNullOrEmpty()) {
            Glide.with(context).load(rideTrackList[position].photograph)
                .apply(RequestOptions().circleCrop()).into(binding.imgProfileMenu)
        }
        // Tags are copied into a new list and shown through a fresh horizontal TagAdapter on every
        // bind. With no tags, the strip is set to GONE so it takes no space.
        if (rideTrackList[position].tag != null && rideTrackList[position].tag.size != 0) {
            val tagList: ArrayList<String> = ArrayList<String>()
            rideTrackList[position].tag.forEach {
                tagList.add(it)
            }
            binding.chipRideTag.visibility = View.VISIBLE
            val tagAdapter = TagAdapter(tagList = tagList)
            val llm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.chipRideTag.layoutManager = llm
            binding.chipRideTag.adapter = tagAdapter
        } else {
            binding.chipRideTag.visibility = View.GONE
        }
        // The icon and the label report the same captured item to the callback.
        binding.imgShareTrip.setOnClickListener {
            rideTripClick.tripClick(rideTrack)
        }
        binding.txtShare.setOnClickListener {
            rideTripClick.tripClick(rideTrack)
        }
    }

    override fun getItemCount(): Int {
        return rideTrackList.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Appends after the current end and notifies only the new range. For example, 5 existing items
     * plus 3 new ones gives notifyItemRangeInserted(5, 3).
     */
    fun addData(listItems: ArrayList<RideTrackItem>) {
        val size: Int = rideTrackList.size
        rideTrackList.addAll(listItems)
        notifyItemRangeInserted(size, rideTrackList.size - size)
    }

    /**
     * Replaces the list rather than clearing it, so the list passed to the constructor keeps its
     * items. notifyDataSetChanged then redraws the adapter as empty.
     */
    fun clearData() {
        rideTrackList = ArrayList<RideTrackItem>()
        notifyDataSetChanged()
    }

    /**
     * Implemented by the owner to receive share taps together with the tapped RideTrackItem.
     */
    interface RideTripClick {
        fun tripClick(rideTrack: RideTrackItem)
    }

}
