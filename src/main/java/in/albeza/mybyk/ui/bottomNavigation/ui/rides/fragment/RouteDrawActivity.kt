/*
 * Shows a fixed route on a Mapbox map view. The map view hands back a map, and once its style
 * loads, initMapForRoute adds a green line layer fed by one GeoJSON source and two icon layers fed
 * by two more. It then reads the coordinates from draw, fills the line source, puts the start icon
 * on the first coordinate and the location icon on the last, and animates the camera to the last
 * one. Each lifecycle callback is forwarded to the map view. The map and style fields are set only
 * inside the style callback, so the marker helpers do nothing before the style is ready.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityRouteDrawBinding
import `in`.albeza.mybyk.services.background.DataLocation

class RouteDrawActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any other lifecycle callback reaches the map view; every later use
     * goes through ?. and does nothing while it is null.
     */
    private var binding: ActivityRouteDrawBinding? = null
    /**
     * Assigned inside the style-loaded callback, so it stays null until the style is ready, and
     * the marker helpers rely on that to skip work.
     */
    private var mapbox: MapboxMap?=null
    /**
     * The same style the callback receives, kept so the route source can be looked up by its id
     * after the layers are added.
     */
    private var styleMap: Style?=null
    private val routeSourceId = "route-source-id"
    /**
     * The line layer reads its geometry from the source named by routeSourceId, so these two ids
     * must match what initMapForRoute registers.
     */
    private val routeLayerId = "route-layer-id"
    /**
     * Route coordinates in drawing order, built from draw's list minus entries with a missing
     * latitude or longitude; nothing in this class clears it.
     */
    private val pointList = ArrayList<Point>()
    /**
     * Latch for updateStartPointMarker that only ever flips from false to true, so the start icon
     * is set at most once.
     */
    private var isStartPoint = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRouteDrawBinding.inflate(layoutInflater)
        val view = binding!!.root
        setContentView(view)
        // The map view must get onCreate with the saved state before its other lifecycle calls;
        // the overrides below then pass each matching callback on in turn.
        binding?.mapBox?.onCreate(savedInstanceState)

        // Starts the asynchronous map load; nothing is drawn until getMapAsync and then setStyle
        // call back.
        initMapForRoute()

    }

    override fun onStart() {
        super.onStart()
        binding?.mapBox?.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding?.mapBox?.onResume()
    }

    override fun onPause() {
        // On the way down the map view is told first and the activity's own super call runs after,
        // the reverse of onStart and onResume; onStop and onDestroy keep the same order.
        binding?.mapBox?.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding?.mapBox?.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapBox?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map view write its own state into the bundle that onCreate later passes back to
        // it.
        binding?.mapBox?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        binding?.mapBox?.onDestroy()
        super.onDestroy()
    }

    private fun initMapForRoute(){
        binding?.mapBox?.getMapAsync {
            // Everything below runs only after the outdoors style has loaded, since images,
            // sources and layers can be added only to a loaded style.
            it.setStyle("mapbox://styles/mapbox/outdoors-v11") { style ->
                mapbox = it
                // Caps zoom at 16.0, so the 16.5 zoom that both camera animations below ask for
                // ends at 16.
                it.setMaxZoomPreference(16.0)
                // The Mapbox logo and the attribution control are both hidden.
                mapbox!!.uiSettings.isLogoEnabled = false
                mapbox!!.uiSettings.isAttributionEnabled = false
                styleMap = style
                // Empty route source; it gets its geometry below once pointList has been filled.
                style.addSource(GeoJsonSource(routeSourceId))

                //Add Layer using style
                styleMap?.addLayer(LineLayer(routeLayerId, routeSourceId).withProperties(
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(5f),
                    PropertyFactory.lineColor(Color.parseColor("#41CD0A")),
                ))
                // Must run before updateStartPointMarker and updateMarkerPosition, because those
                // look up the image sources it registers, and updateMarkerPosition uses !! on that
                // lookup.
                initIconLocation(style)
                // draw returns a fixed, non-empty list, so the first and last indexes used below
                // exist. For example, if the middle of three entries had a null longitude,
                // pointList would hold only the other two and the line would join them directly.
                val points = draw()
                // Points with a missing coordinate are skipped
                points.indices.forEach { index ->
                    points[index].long?.let { long ->
                        points[index].lat?.let { lat -> Point.fromLngLat(long, lat) }
                    }?.let { point -> pointList.add(point) }
                }
                //Create Line String from latlong list

                (styleMap?.getSourceAs<GeoJsonSource>(routeSourceId))?.setGeoJson(LineString.fromLngLats(pointList))

                // The last entry is both the camera target and the spot for the location icon. If
                // either of its coordinates is null, the camera is built with no target and no
                // icon is placed.
                val slat = points[points.lastIndex].lat
                val slong = points[points.lastIndex].long // USING FOR MARKER

                // Reads the first entry with !!, so unlike the last entry it needs both
                // coordinates present. Longitude goes first, matching the parameter order of
                // updateStartPointMarker.
                updateStartPointMarker(points[0].long!!,points[0].lat!!)//Adding Start Point Marker

                //MANUALLY ZOOMING TO THE LAST POINT
                val position = CameraPosition.Builder()
                    .zoom(16.5)
                    .target(if (slat != null && slong != null) LatLng(slat, slong) else null)
                    .build()

                // 3000 ms animation toward the last point, at a zoom held to 16 by the cap above.
                mapbox?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000)

                //MARKER AT THE LAST POINT
                if (slong != null && slat != null) {
                    // updateMarkerPosition also starts its own 3000 ms animation to this same
                    // point and zoom.
                    updateMarkerPosition(LatLng(slat, slong))
                }
            }

        }
    }

    /**
     * Puts one point feature into the start source, taking longitude then latitude as
     * Point.fromLngLat does. Only the first call made while a style is loaded has any effect;
     * later calls leave the icon where it was.
     */
    private fun updateStartPointMarker(slong :Double,slat :Double) {
        if (mapbox?.style != null && !isStartPoint){
            isStartPoint = true
            // If no source has this id, getSourceAs gives null and nothing is set, yet the latch
            // above has already flipped.
            mapbox?.style?.getSourceAs<GeoJsonSource>("source-id-start")?.setGeoJson(
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        Point.fromLngLat(slong, slat)
                    )
                )
            )
        }
    }
    //Adding Icon on MapBox
    private fun initIconLocation(style: Style){
        // Registers the location icon bitmap under the id the symbol layer below refers to; the !!
        // throws if the drawable cannot be turned into a bitmap.
        style.addImage(
            "marker-icon-id",
            BitmapUtils.getBitmapFromDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_current_location_on_map
                )
            )!!
        )

        // Starts empty; updateMarkerPosition later fills it with a single point.
        style.addSource(GeoJsonSource("source-id"))

        // iconIgnorePlacement and iconAllowOverlap keep the icon drawn even where it collides with
        // other symbols, and size 0.7 draws it at 70 percent of the bitmap.
        style.addLayer(
            SymbolLayer("layer-id", "source-id")
                .withProperties(
                    PropertyFactory.iconImage("marker-icon-id"),
                    PropertyFactory.iconIgnorePlacement(true),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconSize(0.7f),
                )
        )
        // The start icon repeats the same pattern with its own image, source and layer ids, so the
        // two markers can be moved independently.
        style.addImage(
            "marker-icon-id-start",
            BitmapUtils.getBitmapFromDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_start_point)
            )!!
        )

        style.addSource(GeoJsonSource("source-id-start"))

        // Added after the location layer, so the start icon is drawn above it where the two
        // overlap.
        style.addLayer(
            SymbolLayer("layer-id-start", "source-id-start")
                .withProperties(
                    PropertyFactory.iconImage("marker-icon-id-start"),
                    PropertyFactory.iconIgnorePlacement(true),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconSize(0.7f),
                )
        )
    }
    /**
     * Replaces the whole content of the location source with one point, so at most one location
     * icon shows, then animates the camera to that point.
     */
    private fun updateMarkerPosition(position: LatLng) {
        if (mapbox?.style != null) {
            // The !! on this lookup relies on initIconLocation having added source-id to this
            // style.
            mapbox?.style!!.getSourceAs<GeoJsonSource>("source-id")!!
                .setGeoJson(
                    FeatureCollection.fromFeature(
                        Feature.fromGeometry(
                            Point.fromLngLat(
                                position.longitude,
                                position.latitude
                            )
                        )
                    )
                )
        }
        // This runs even when the style check above fails; while mapbox is still null, ?. turns it
        // into a no-op.
        mapbox?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .zoom(16.5).target(
                        LatLng(
                            position.latitude,
                            position.longitude
                        )
                    ).build()
            ), 3000
        )
    }
    /**
     * Builds the route as a fixed list in drawing order. The first entry becomes the start icon,
     * and the last becomes the camera target and location icon. Each DataLocation gets two numbers
     * here, and initMapForRoute reads them back through its lat and long properties.
     */
    private fun draw() : ArrayList<DataLocation>
    {
        // A new list on every call, so the style callback's points is never shared with pointList.
        val locationList = ArrayList<DataLocation>()
        locationList.add(DataLocation(12.16631, 76.377671))
        locationList.add(DataLocation(12.383041, 77.083813))
        locationList.add(DataLocation(12.383375, 77.084897))
        locationList.add(DataLocation(12.383717, 77.086011))
        locationList.add(DataLocation(12.383956, 77.086953))
        locationList.add(DataLocation(12.384022, 77.087251))
        locationList.add(DataLocation(12.384220, 77.088227))
        locationList.add(DataLocation(12.384394, 77.089248))
        locationList.add(DataLocation(12.384465, 77.090268))
        locationList.add(DataLocation(12.384537, 77.091196))
        locationList.add(DataLocation(12.384568, 77.091514))
        locationList.add(DataLocation(12.384856, 77.092597))
        locationList.add(DataLocation(12.385204, 77.093672))
        locationList.add(DataLocation(12.385680, 77.094770))
        locationList.add(DataLocation(12.386029, 77.095923))
        locationList.add(DataLocation(12.386136, 77.096377))
        locationList.add(DataLocation(12.386200, 77.097505))
        locationList.add(DataLocation(12.386240, 77.098740))
        locationList.add(DataLocation(12.386374, 77.099829))
        locationList.add(DataLocation(12.386550, 77.100913))
        locationList.add(DataLocation(12.386728, 77.101870))
        locationList.add(DataLocation(12.386959, 77.102807))
        locationList.add(DataLocation(12.387272, 77.103481))
        locationList.add(DataLocation(12.387717, 77.104053))
        locationList.add(DataLocation(12.388165, 77.104443))
        locationList.add(DataLocation(12.388255, 77.104502))
        locationList.add(DataLocation(12.389137, 77.104892))
        locationList.add(DataLocation(12.389626, 77.105024))
        locationList.add(DataLocation(12.390616, 77.105146))
        locationList.add(DataLocation(12.391571, 77.105259))
        locationList.add(DataLocation(12.392500, 77.105356))
        locationList.add(DataLocation(12.392915, 77.105483))
        locationList.add(DataLocation(12.393420, 77.105757))
        locationList.add(DataLocation(12.393857, 77.106123))
        locationList.add(DataLocation(12.394520, 77.107114))
        locationList.add(DataLocation(12.394969, 77.108198))
        locationList.add(DataLocation(12.395552, 77.109414))
        locationList.add(DataLocation(12.396028, 77.110268))
        locationList.add(DataLocation(12.396377, 77.110718))
        locationList.add(DataLocation(12.397106, 77.111470))
        locationList.add(DataLocation(12.397189, 77.111553))
        locationList.add(DataLocation(12.398010, 77.112158))
        locationList.add(DataLocation(12.398898, 77.112612))
        locationList.add(DataLocation(12.399855, 77.112910))
        locationList.add(DataLocation(12.400207, 77.113003))
        locationList.add(DataLocation(12.401230, 77.113247))
        locationList.add(DataLocation(12.401888, 77.113462))
        locationList.add(DataLocation(12.402781, 77.114004))
        locationList.add(DataLocation(12.402873, 77.114077))
        locationList.add(DataLocation(12.403767, 77.114888))
        locationList.add(DataLocation(12.404623, 77.115737))
        locationList.add(DataLocation(12.405482, 77.116626))
        locationList.add(DataLocation(12.406295, 77.117510))
        locationList.add(DataLocation(12.406769, 77.118017))
        locationList.add(DataLocation(12.407709, 77.118960))
        locationList.add(DataLocation(12.408534, 77.119785))
        locationList.add(DataLocation(12.409299, 77.120473))
        locationList.add(DataLocation(12.409864, 77.120913))
        locationList.add(DataLocation(12.410907, 77.121548))
        locationList.add(DataLocation(12.411828, 77.122129))
        locationList.add(DataLocation(12.412413, 77.122563))
        locationList.add(DataLocation(12.413240, 77.123457))
        locationList.add(DataLocation(12.413933,77.124458))
        locationList.add(DataLocation(12.414612, 77.125473))
        locationList.add(DataLocation(12.415232, 77.126294))
        locationList.add(DataLocation(12.415528, 77.126640))
        locationList.add(DataLocation(12.416409, 77.127471))
        locationList.add(DataLocation(12.417272, 77.128330))
        locationList.add(DataLocation(12.418147, 77.129180))
        locationList.add(DataLocation(12.418957, 77.129897))
        locationList.add(DataLocation(12.419444, 77.130268))
        locationList.add(DataLocation(12.420497, 77.130874))
        locationList.add(DataLocation(12.421681, 77.131543))
        locationList.add(DataLocation(12.422698, 77.132119))
        locationList.add(DataLocation(12.423713, 77.132715))
        locationList.add(DataLocation(12.424728, 77.133354))
        locationList.add(DataLocation(12.425757, 77.134014))
        locationList.add(DataLocation(12.426745, 77.134707))
        locationList.add(DataLocation(12.427738, 77.135395))
        locationList.add(DataLocation(12.428767, 77.136064))
        locationList.add(DataLocation(12.429752, 77.136714))
        locationList.add(DataLocation(12.430770, 77.137358))
        locationList.add(DataLocation(12.431699, 77.138022))
        locationList.add(DataLocation(12.432644, 77.138623))
        locationList.add(DataLocation(12.433496, 77.139214))
        locationList.add(DataLocation(12.434302, 77.139770))
        locationList.add(DataLocation(12.434942, 77.140220))

        // The list goes on in the same order, and the line joins each entry to the one before it.
        locationList.add(DataLocation(12.435569, 77.140649))
        locationList.add(DataLocation(12.436235, 77.141216))
        locationList.add(DataLocation(12.436839, 77.141919))
        locationList.add(DataLocation(12.437471, 77.142627))
        locationList.add(DataLocation(12.438102, 77.143315))
        locationList.add(DataLocation(12.438700, 77.144038))
        locationList.add(DataLocation(12.439360, 77.144775))
        locationList.add(DataLocation(12.440066, 77.145537))
        locationList.add(DataLocation(12.440792, 77.146411))
        locationList.add(DataLocation(12.441555, 77.147261))
        locationList.add(DataLocation(12.442377, 77.148081))
        locationList.add(DataLocation(12.447898, 77.152344))
        locationList.add(DataLocation(12.449751, 77.154726))
        locationList.add(DataLocation(12.450012, 77.158237))
        locationList.add(DataLocation(12.448122, 77.163086))
        locationList.add(DataLocation(12.447788, 77.163906))
        locationList.add(DataLocation(12.447447, 77.164736))
        locationList.add(DataLocation(12.447046, 77.165732))
        locationList.add(DataLocation(12.446637, 77.166709))
        locationList.add(DataLocation(12.446238, 77.167729))
        locationList.add(DataLocation(12.445819, 77.168735))
        locationList.add(DataLocation(12.445431, 77.169785))
        locationList.add(DataLocation(12.444975, 77.170903))
        locationList.add(DataLocation(12.444540, 77.171889))
        locationList.add(DataLocation(12.444325, 77.172427))
        locationList.add(DataLocation(12.443999, 77.173374))
        locationList.add(DataLocation(12.443829, 77.174214))
        locationList.add(DataLocation(12.443863, 77.175063))
        locationList.add(DataLocation(12.443952, 77.175488))
        locationList.add(DataLocation(12.444305, 77.176572))
        locationList.add(DataLocation(12.444634, 77.177749))
        locationList.add(DataLocation(12.444920, 77.178916))
        locationList.add(DataLocation(12.445242, 77.180127))
        locationList.add(DataLocation(12.445598, 77.181421))
        locationList.add(DataLocation(12.445879, 77.182480))
        locationList.add(DataLocation(12.446207, 77.183769))
        locationList.add(DataLocation(12.446549, 77.184951))
        locationList.add(DataLocation(12.446844, 77.186011))
        locationList.add(DataLocation(12.446892, 77.186133))
        locationList.add(DataLocation(12.447358, 77.187099))
        locationList.add(DataLocation(12.447713, 77.187583))
        locationList.add(DataLocation(12.448354, 77.188384))
        locationList.add(DataLocation(12.449280, 77.189214))
        locationList.add(DataLocation(12.450151, 77.189834))
        locationList.add(DataLocation(12.451056, 77.190508))
        locationList.add(DataLocation(12.451854, 77.191098))
        locationList.add(DataLocation(12.452684, 77.191831))
        locationList.add(DataLocation(12.453373, 77.192778))
        locationList.add(DataLocation(12.454111, 77.193730))
        locationList.add(DataLocation(12.454917, 77.194663))
        locationList.add(DataLocation(12.455639, 77.195371))
        locationList.add(DataLocation(12.456534, 77.196181))
        locationList.add(DataLocation(12.457350, 77.196958))
        locationList.add(DataLocation(12.458114, 77.197666))
        locationList.add(DataLocation(12.458895, 77.198432))
        locationList.add(DataLocation(12.459580, 77.199204))
        locationList.add(DataLocation(12.459877, 77.199531))
        locationList.add(DataLocation(12.460368, 77.200234))
        locationList.add(DataLocation(12.460539, 77.200522))
        locationList.add(DataLocation(12.460887, 77.201460))
        locationList.add(DataLocation(12.461100, 77.201933))
        locationList.add(DataLocation(12.461238, 77.202412))
        locationList.add(DataLocation(12.461468, 77.203423))
        locationList.add(DataLocation(12.461618, 77.204546))
        locationList.add(DataLocation(12.461734, 77.205703))
        locationList.add(DataLocation(12.461869, 77.206899))
        locationList.add(DataLocation(12.462029, 77.208086))
        locationList.add(DataLocation(12.462162, 77.209258))
        locationList.add(DataLocation(12.462273, 77.209853))
        // Handed to initMapForRoute, which filters it into pointList and reads its first and last
        // entries.
        return locationList
    }
}
