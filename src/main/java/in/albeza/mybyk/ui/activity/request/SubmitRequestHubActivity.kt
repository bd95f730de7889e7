/*
 * Collects a request for a new hub (address fields, a state and city picked from server lists, and
 * up to three camera photos) and posts it as one multipart request. onCreate inflates the binding,
 * runs init and initListener, and registers the camera result callback, which adds captured images
 * to imagesList for RequestImageAdapter to show. Each network call first fetches a bearer through
 * ApiClient.getDynamicBearer and passes it through UtilsClass.encrypt before calling the list or
 * submit endpoint. Picking a state starts the city fetch. The IDs held in selectedStateID and
 * selectedCityID feed both validationCheck and the submitted form.
 */
package `in`.albeza.mybyk.ui.activity.request

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivitySubmitRequestHubBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.request.adapter.NewHubRequestLocationAdapter
import `in`.albeza.mybyk.ui.activity.request.adapter.RequestImageAdapter
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.directionModel.City
import `in`.albeza.mybyk.ui.directionModel.NewHUBRequestLocation
import `in`.albeza.mybyk.ui.directionModel.State
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements RequestImageAdapter.OnImageItemClick so the image list can report removals through
 * onItemClear. It also implements View.OnClickListener for the back arrow and the two upload views
 * registered in init.
 */
class SubmitRequestHubActivity : AppCompatActivity(), RequestImageAdapter.OnImageItemClick,
    View.OnClickListener {
    /**
     * Set to null in onDestroy, so every view access goes through safe calls. A network callback
     * that arrives after destruction then changes no views.
     */
    private var binding: ActivitySubmitRequestHubBinding? = null
    private var sessionManager: SessionManager? = null
    /**
     * Spinner positions index straight into this list, because arrListStateName is built from it
     * in the same order with the placeholder row at index 0.
     */
    private lateinit var stateList: ArrayList<State>
    /**
     * Labels for the state spinner, appended in stateList order by getHUBListForState.
     */
    var arrListStateName: ArrayList<String>? = null
    var arrListStateId: ArrayList<String>? = null
    /**
     * Holds the full server city list plus a placeholder. arrListCityName and arrListCityId hold
     * only the cities of the selected state, added pairwise, so one spinner position indexes both.
     */
    private lateinit var cityList: ArrayList<City>
    var arrListCityName: ArrayList<String>? = null
    var arrListCityId: ArrayList<String>? = null
    /**
     * An empty string means no spinner selection has arrived yet, and "0" is the placeholder row's
     * ID; validationCheck rejects both.
     */
    private var selectedStateID: String = ""
    private var selectedCityID: String = ""
    /**
     * Read from the launching intent's "lat" and "long" extras, defaulting to 0.0, and sent as
     * text in submitHUBRequest.
     */
    private var lat: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Path of the most recently captured image; each entry in imagesList also keeps its own path,
     * which is what submitHUBRequest reads.
     */
    private var filePath: String = ""
    /**
     * Registered in onCreate and launched by capturePhoto; the callback below handles the camera
     * result.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var mAdapter: RequestImageAdapter? = null
    /**
     * Holds at most three images, a limit enforced by onClick before the camera opens and again by
     * the result callback before adding.
     */
    private lateinit var imagesList: ArrayList<RequestImages>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubmitRequestHubBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
        initListener()

        // Registration happens in onCreate, as the Activity Result API requires it to happen
        // before the activity reaches STARTED.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    binding?.rcImages?.visibility = View.VISIBLE
                    // Without an output URI, the camera returns a small Bitmap in the result
                    // extras under "data". It is saved to MediaStore, and the returned content URI
                    // is resolved to a file path.
                    val photo = data.extras!!["data"] as Bitmap?
                    val file = File(getRealPathFromURI(getImageUri(applicationContext, photo!!)))
                    filePath = file.toString()
                    // Example: with two images stored, a third is added and the size reaches 3.
                    // With three already stored, the new capture is not added to the list.
                    if (imagesList.size < 3) {
                        imagesList.add(
                            RequestImages(
                                image = file.name, path = filePath
                            )
                        )
                        mAdapter?.notifyDataSetChanged()
                    }
                    // At three images the small upload prompt hides so no more can be requested.
                    // Below three, the large placeholder hides and the small prompt stays visible
                    // for further captures.
                    if (imagesList.size == 3) {
                        binding?.txtUploadImage?.visibility = View.GONE
                    } else {
                        binding?.linearImage?.visibility = View.GONE
                        binding?.txtUploadImage?.visibility = View.VISIBLE
                    }
                } else {
                    // INVISIBLE keeps the list's layout space while hiding it, unlike GONE.
                    binding?.rcImages?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view hierarchy held by the binding once the activity is destroyed.
        binding = null
    }

    private fun initListener() {
        // Each field's watcher does its work in afterTextChanged. It restores the default
        // background and hides that field's error row as soon as the text changes, clearing what
        // validationCheck showed. The other two callbacks are required by TextWatcher and are left
        // empty.
        binding?.editName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editName?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayout?.visibility = View.GONE

            }
        })

        binding?.editMobileNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editMobileNumber?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutCN?.visibility = View.GONE

            }
        })

        binding?.editApartment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editApartment?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutAPTName?.visibility = View.GONE

            }
        })

        binding?.editNoApartment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editNoApartment?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutAPTNo?.visibility = View.GONE

            }
        })


        binding?.editLandmark?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editLandmark?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutLandmark?.visibility = View.GONE

            }
        })

        binding?.editArea?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editArea?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutArea?.visibility = View.GONE

            }
        })

        binding?.editPincode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editPincode?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutPinCode?.visibility = View.GONE

            }
        })

        // The message field is the last one validationCheck inspects, so its error row is the last
        // one that can be shown.
        binding?.editMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.editMessage?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llErrorLayoutMessage?.visibility = View.GONE

            }
        })

    }

    /**
     * function for initialize values
     */
    private fun init() {
        // The session supplies both the prefilled member name and the stored auth key that every
        // list and submit call needs.
        sessionManager = SessionManager(context = this)
        stateList = ArrayList()
        arrListStateName = ArrayList()
        cityList = ArrayList()
        arrListCityName = ArrayList()
        arrListCityId = ArrayList()
        imagesList = ArrayList()
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.request_mybyk_hub)
        binding?.editName?.setText(sessionManager?.userData?.name)
        // The contact number comes from the launching intent's "contact_no" extra; validationCheck
        // does not check it, and it is sent as typed.
        binding?.editMobileNumber?.setText(intent?.getStringExtra("contact_no"))
        lat = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("long", 0.0)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.txtUploadImage?.setOnClickListener(this)
        binding?.linearImage?.setOnClickListener(this)
        // Assigning filters replaces any filter array the field already had, including length
        // limits set in the layout.
        binding?.editApartment?.filters = EmojiFilter.filter
        binding?.editArea?.filters = EmojiFilter.filter
        binding?.editMessage?.filters = EmojiFilter.filter
        binding?.editLandmark?.filters = EmojiFilter.filter
        binding?.editName?.filters = EmojiFilter.filter
        binding?.editAddressLine?.filters = EmojiFilter.filter
        // rejects non-spacing marks, surrogates and other symbols (emoji)
        val alphaLengthFilter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                when (Character.getType(source[i])) {
                    Character.NON_SPACING_MARK.toInt(), Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt() -> return@InputFilter ""
                }
            }
            null
        }

        // Filters run in array order: the symbol filter first, then upper-casing, then the length
        // cap. Example: typing a seventh character into "560001" is rejected by LengthFilter(6).
        binding?.editPincode?.filters =
            arrayOf(alphaLengthFilter, InputFilter.AllCaps(), InputFilter.LengthFilter(6))

        // Caps the apartment number at two characters with the same symbol filter and upper-casing
        // as the pin code.
        binding?.editNoApartment?.filters =
            arrayOf(alphaLengthFilter, InputFilter.AllCaps(), InputFilter.LengthFilter(2))

        // SingleClickListener ignores taps within its interval of the last accepted one, so a
        // quick double tap cannot start two submissions. On a valid form the bearer fetch starts,
        // and submission follows in its callback.
        binding?.btnSubmitRequest?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (validationCheck()) {
                    binding?.llAllErrorLayout?.visibility = View.GONE
                    getDynamicBearer(imagesList)
                } else {

                    // validationCheck has already shown and focused the specific failing field;
                    // this adds a general banner below the form.
                    binding?.txtAllError?.text = getString(R.string.above_fields_cannot_be_empty)
                    binding?.llAllErrorLayout?.visibility = View.VISIBLE

                }
            }
        })

        // The adapter is built on imagesList itself, so the code that adds or removes images calls
        // notifyDataSetChanged to refresh the rows.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.rcImages?.setLayoutManager(layoutManager)
        mAdapter = RequestImageAdapter(imagesList, this)
        binding?.rcImages?.setAdapter(mAdapter)

        // While the message field has focus, it asks its parent not to intercept touches, so
        // dragging scrolls the field's own text. A generic scroll event such as a mouse wheel
        // hands interception back and is consumed. Returning false lets the EditText handle the
        // touch as normal.
        binding?.editMessage?.setOnTouchListener(View.OnTouchListener { view, event ->
            if (binding?.editMessage?.hasFocus() == true) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@OnTouchListener true
                }
            }
            false
        })

        // Type 0 loads the state list. The city list loads only after a state is selected, through
        // the spinner listener below.
        getDynamicBearerForListData(0)


        // Spinners report an initial selection once an adapter is set, so position 0 (the "0"
        // placeholder) arrives here too and also starts a city fetch for that ID.
        binding?.spnState?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?, position: Int, id: Long
            ) {

                // Indexing stateList by spinner position relies on the spinner labels having been
                // built from stateList in the same order.
                selectedStateID = stateList[position].stateID
                // Clears the city so a city from a previously selected state cannot pass
                // validation or be submitted before the new list loads.
                selectedCityID = ""
                binding?.llErrorLayoutState?.visibility = View.GONE
                getDynamicBearerForListData(1)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }


        }

        binding?.spnCity?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?, position: Int, id: Long
            ) {
                // getHUBListForCity empties arrListCityId before its request, so this guard skips
                // selections that arrive while the list is empty.
                if (arrListCityId != null && arrListCityId!!.size > 0) {
                    selectedCityID = arrListCityId!![position]
                    binding?.llErrorLayoutCity?.visibility = View.GONE
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }


        }
    }

    /**
     * A listType of 0 fetches states; any other value fetches cities for the current
     * selectedStateID. A new bearer is requested for every call.
     */
    private fun getDynamicBearerForListData(listType: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    // Encrypts the raw bearer with UtilsClass's init vector and salt key. Line
                    // breaks are then stripped and the result trimmed so the token is a single
                    // line. A null result becomes the text "null" through toString().
                    val encryptedBearer: String? = UtilsClass(this@SubmitRequestHubActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@SubmitRequestHubActivity).getInitVector(),
                        UtilsClass(this@SubmitRequestHubActivity).getSaltKey()
                    )
                    if (listType == 0) {
                        getHUBListForState(encryptedBearer?.replace("\n", "")?.trim().toString())
                    } else {
                        getHUBListForCity(
                            encryptedBearer?.replace("\n", "")?.trim().toString(),
                            selectedStateID
                        )
                    }

                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubmitRequestHubActivity)
                    UtilsClass(this@SubmitRequestHubActivity).popup(
                        message!!,
                        getString(R.string.ok)
                    )
                }
            })
        } else {
            // Offline, no request is made and a check-internet popup is shown instead.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }

    }

    /**
     * Uses the same "locationlist" action as the state fetch. The server returns cities for every
     * state, and they are filtered here by selectedStateId. Both label lists are emptied first, so
     * the city spinner listener ignores selections until the response arrives.
     */
    private fun getHUBListForCity(encryptedBearer: String, selectedStateId: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            arrListCityName?.clear()
            arrListCityId?.clear()
            sessionManager?.storedAuthKey?.let {
                ApiClient.newHubRequestList(
                    "locationlist",
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            val gson = Gson()
                            val serviceListDto: NewHUBRequestLocation? =
                                gson.fromJson(response?.data, NewHUBRequestLocation::class.java)

                            // The comparison is case-sensitive, so only an is_error of exactly
                            // "false" counts as success. An error_code of "404" clears the
                            // session; anything else shows the server message.
                            if ("false".equals(
                                    response?.is_error,
                                    ignoreCase = false
                                )
                            ) {

                                // The server list replaces cityList, and a placeholder carrying
                                // the selected state is put at index 0. If the placeholder passes
                                // the filter below, it becomes spinner position 0 with ID "0",
                                // which validationCheck treats as no city chosen.
                                cityList =
                                    serviceListDto?.city_list as ArrayList<City>
                                cityList.add(
                                    0,
                                    City(
                                        "0",
                                        selectedStateId,
                                        "SELECT YOUR CITY",
                                        "Active"
                                    )
                                )
                                arrListCityName?.clear()
                                arrListCityId?.clear()
                                // Example: with state "5" selected and cities returned for states
                                // "5" and "7", only the state-5 entries are added, each name and
                                // ID at the same index.
                                for (i in cityList.indices) {

                                    if (selectedStateId == cityList[i].idState) {
                                        arrListCityName?.add(cityList[i].name)
                                        arrListCityId?.add(cityList[i].idCity)

                                    }

                                }

                                // Setting a new adapter resets the spinner to position 0, which
                                // leads to a fresh city selection callback.
                                if (binding?.spnCity != null && arrListCityName?.isNotEmpty() == true) {
                                    val adapter =
                                        NewHubRequestLocationAdapter(
                                            this@SubmitRequestHubActivity,
                                            arrListCityName!!
                                        )
                                    binding?.spnCity?.adapter = adapter
                                }


                            } else if ("404".equals(response?.error_code, ignoreCase = false)) {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)

                            } else {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    response?.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            // A transport-level 404 clears the session, matching the handling of
                            // an error_code of "404" in a response body; other failures show a
                            // toast.
                            if (code != 404) {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)

                            }
                        }
                    })
            }

        } else {
            // The lists are cleared only in the online branch, so going offline leaves the
            // previous city choices in place.
            Toast.makeText(this, "Check your internet connection...", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Called once through init. Names are appended to arrListStateName in stateList order, with
     * the placeholder first so that spinner positions match stateList indexes.
     */
    private fun getHUBListForState(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {

            sessionManager?.storedAuthKey?.let {
                ApiClient.newHubRequestList(
                    "locationlist",
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            val gson = Gson()
                            val serviceListDto: NewHUBRequestLocation? =
                                gson.fromJson(response?.data, NewHUBRequestLocation::class.java)

                            if ("false".equals(
                                    response?.is_error,
                                    ignoreCase = false
                                )
                            ) {

                                // The server's state list replaces stateList, and a placeholder
                                // with ID "0" is inserted at index 0 so the spinner opens on it.
                                stateList =
                                    serviceListDto?.state_list as ArrayList<State>
                                stateList.add(
                                    0,
                                    State(
                                        "0",
                                        "SELECT YOUR STATE"
                                    )
                                )
                                for (i in stateList.indices) {

                                    arrListStateName?.add(stateList[i].stateName)
                                    arrListStateId?.add(stateList[i].stateID)


                                }

                                // Setting the adapter triggers the initial spinner selection at
                                // position 0, which the state listener turns into a city fetch.
                                if (binding?.spnState != null && arrListStateName?.isNotEmpty() == true) {
                                    val adapter =
                                        NewHubRequestLocationAdapter(
                                            this@SubmitRequestHubActivity,
                                            arrListStateName!!
                                        )
                                    binding?.spnState?.adapter = adapter
                                }


                            } else if ("404".equals(response?.error_code, ignoreCase = false)) {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)

                            } else {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    response?.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            if (code != 404) {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)

                            }
                        }
                    })
            }

        } else {
            Toast.makeText(this, "Check your internet connection...", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure: apartment, apartment number,
     * landmark, area, state, city, pin code, message. Only the failing field's error row is shown
     * and focused, and rows of fields that passed are hidden. Whitespace-only text fails after
     * trim(). Name, mobile number and address line are not checked.
     */
    private fun validationCheck(): Boolean {
        if (binding?.editApartment?.text.toString().trim() == "") {
            binding?.llErrorLayoutAPTName?.visibility = View.VISIBLE
            binding?.editApartment?.requestFocus()
            return false
        } else {
            binding?.llErrorLayoutAPTName?.visibility = View.GONE
        }

        if (binding?.editNoApartment?.text.toString().trim() == "") {
            binding?.llErrorLayoutAPTNo?.visibility = View.VISIBLE
            binding?.editNoApartment?.requestFocus()
            return false
        } else {
            binding?.llErrorLayoutAPTNo?.visibility = View.GONE
        }


        if (binding?.editLandmark?.text.toString().trim() == "") {
            binding?.llErrorLayoutLandmark?.visibility = View.VISIBLE
            binding?.editLandmark?.requestFocus()
            return false
        } else {
            binding?.llErrorLayoutLandmark?.visibility = View.GONE
        }

        if (binding?.editArea?.text.toString().trim() == "") {
            binding?.llErrorLayoutArea?.visibility = View.VISIBLE
            binding?.editArea?.requestFocus()
            return false
        } else {
            binding?.llErrorLayoutArea?.visibility = View.GONE
        }



        // An empty state ID (no selection yet) and "0" (the placeholder) both fail. City is
        // checked only after the state passes, and pin code and message only after the city
        // passes.
        if (selectedStateID.isNotEmpty()) {
            if (selectedStateID == "0") {
                binding?.llErrorLayoutState?.visibility = View.VISIBLE
                binding?.llErrorLayoutState?.requestFocus()
                return false
            } else {
                binding?.llErrorLayoutState?.visibility = View.GONE
                if (selectedCityID.isNotEmpty()) {
                    if (selectedCityID == "0") {
                        binding?.llErrorLayoutCity?.visibility = View.VISIBLE
                        binding?.llErrorLayoutCity?.requestFocus()
                        return false
                    } else {
                        binding?.llErrorLayoutCity?.visibility = View.GONE

                        // The pin code only has to be non-empty. The filters cap it at six
                        // characters but set no minimum, so "56" passes.
                        if (binding?.editPincode?.text.toString().trim() == "") {
                            binding?.llErrorLayoutPinCode?.visibility = View.VISIBLE
                            binding?.editPincode?.requestFocus()
                            return false
                        } else {
                            binding?.llErrorLayoutPinCode?.visibility = View.GONE
                        }

                        if (binding?.editMessage?.text.toString().trim() == "") {
                            binding?.llErrorLayoutMessage?.visibility = View.VISIBLE
                            binding?.editMessage?.requestFocus()
                            return false
                        } else {
                            binding?.llErrorLayoutMessage?.visibility = View.GONE
                        }

                    }


                } else {
                    binding?.llErrorLayoutCity?.visibility = View.VISIBLE
                    binding?.llErrorLayoutCity?.requestFocus()
                    return false
                }
            }

        } else {
            binding?.llErrorLayoutState?.visibility = View.VISIBLE
            binding?.llErrorLayoutState?.requestFocus()
            return false
        }
        return true
    }

    /**
     * Called by the image adapter with the row to remove. With no images left, the large
     * placeholder returns and the small prompt hides. Otherwise the count is now below three, so
     * the small prompt is shown again for more captures.
     */
    override fun onItemClear(position: Int) {
        imagesList.removeAt(position)
        mAdapter?.notifyDataSetChanged()
        if (imagesList.size == 0) {
            binding?.linearImage?.visibility = View.VISIBLE
            binding?.txtUploadImage?.visibility = View.GONE
        } else {
            binding?.txtUploadImage?.visibility = View.VISIBLE
        }
    }

    /**
     * function to check the permission
     * if it's allowed than open camera and capture image
     */
    private fun validateCameraPermissions() {
        // Requests a different permission set by API level. On 33 and above it asks for CAMERA
        // with READ_MEDIA_IMAGES. On 29 to 32 it asks for CAMERA with READ_EXTERNAL_STORAGE, and
        // on older versions it also asks for WRITE_EXTERNAL_STORAGE. The camera opens only when
        // every requested permission is granted; otherwise a popup asks the user to allow them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        } else {
                            UtilsClass(this@SubmitRequestHubActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>?,
                        permissionToken: PermissionToken?
                    ) {
                        // Continues straight to the system prompt without showing a custom
                        // rationale first.
                        permissionToken?.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Dexter errors are shown as a toast with the error's enum name.
                    Toast.makeText(this, it.name, Toast.LENGTH_SHORT)
                        .show()
                }.check()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

                .withListener(object : MultiplePermissionsListener {

                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        } else {
                            UtilsClass(this@SubmitRequestHubActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>?,
                        permissionToken: PermissionToken?
                    ) {
                        permissionToken?.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(this, it.name, Toast.LENGTH_SHORT)
                        .show()
                }.check()
        } else {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                .withListener(object : MultiplePermissionsListener {

                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        } else {
                            UtilsClass(this@SubmitRequestHubActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>?,
                        permissionToken: PermissionToken?
                    ) {
                        permissionToken?.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(this, it.name, Toast.LENGTH_SHORT)
                        .show()
                }.check()
        }
    }

    /**
     * function to call intent of capture image
     */
    private fun capturePhoto() {
        // No output URI is attached, so the camera returns only a thumbnail Bitmap in the result
        // extras, which the launcher callback in onCreate reads.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        resultLauncher?.launch(intent)
    }

    /**
     * Reads the form views at call time. Because this runs from the bearer callback, edits made
     * while the bearer was being fetched are included. Each image becomes one part under
     * "hubImages[]", and every other field is sent as a text/plain body. Only the address line is
     * trimmed; the other text fields are sent as typed.
     */
    private fun submitHUBRequest(
        imagesList: ArrayList<RequestImages>,
        encryptedBearer: String
    ) {

        // Add image part
        val images = arrayOfNulls<MultipartBody.Part>(imagesList.size)
        for (index in images.indices) {
            val file = File(imagesList[index].path)

            val fileType: String = "image"


            val reqFile: RequestBody = file.asRequestBody(fileType.toMediaTypeOrNull())
            images[index] =
                MultipartBody.Part.createFormData(
                    "hubImages[]",
                    file.name,
                    reqFile
                )


        }


        val action: RequestBody =
            "addhubrequest".toRequestBody("text/plain".toMediaTypeOrNull())
        val memberName: RequestBody =
            binding?.editName?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val memberContact: RequestBody =
            binding?.editMobileNumber?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val apartment: RequestBody =
            binding?.editApartment?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val apartmentNo: RequestBody =
            binding?.editNoApartment?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val addressLine: RequestBody =
            binding?.editAddressLine?.text.toString().trim()
                .toRequestBody("text/plain".toMediaTypeOrNull())

        val landmark: RequestBody =
            binding?.editLandmark?.text.toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())


        val area: RequestBody =
            binding?.editArea?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val state: RequestBody =
            selectedStateID.toRequestBody("text/plain".toMediaTypeOrNull())

        val city: RequestBody =
            selectedCityID.toRequestBody("text/plain".toMediaTypeOrNull())

        val pinCode: RequestBody =
            binding?.editPincode?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val message: RequestBody =
            binding?.editMessage?.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        // Double.toString formats the coordinates, so a missing intent extra is sent as "0.0".
        val latitude: RequestBody =
            lat.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        val longitude: RequestBody =
            this.longitude.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        // This field carries the fixed text "Request New Hub" rather than a value read from the
        // device.
        val deviceToken: RequestBody = "Request New Hub".toRequestBody("text/plain".toMediaTypeOrNull())

        // The loader shown by getDynamicBearer is stopped on response, on failure and in the
        // offline branch.
        if (UtilsClass(this).isNetworkStatusAvailable(this@SubmitRequestHubActivity)) {
            sessionManager?.storedAuthKey?.let {
                ApiClient.submitHUBRequest(
                    action,
                    memberName,
                    memberContact,
                    apartment,
                    apartmentNo,
                    addressLine,
                    landmark,
                    area,
                    state,
                    city,
                    pinCode,
                    message,
                    latitude,
                    longitude,
                    images,
                    deviceToken,
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@SubmitRequestHubActivity)
                            // On success, the server message is passed to RequestHubMsgActivity as
                            // "successMsg", and finish() removes this form from the back stack.
                            // Error code "104" shows a toast, and any other error shows the
                            // message in the general banner.
                            if ("false".equals(
                                    response?.is_error,
                                    ignoreCase = false
                                )
                            ) {
                                startActivity(
                                    Intent(
                                        this@SubmitRequestHubActivity,
                                        RequestHubMsgActivity::class.java
                                    ).putExtra("successMsg", response?.message.toString())
                                )
                                finish()
                            } else if ("404".equals(response?.error_code, ignoreCase = false)) {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)

                            } else if ("104".equals(response?.error_code, ignoreCase = false)) {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            } else {
                                binding?.llAllErrorLayout?.visibility = View.VISIBLE
                                binding?.txtAllError?.text = response?.message
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(this@SubmitRequestHubActivity)
                            if (code != 404) {
                                Toast.makeText(
                                    this@SubmitRequestHubActivity,
                                    message.toString(),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            } else {
                                sessionManager?.clearAllData(this@SubmitRequestHubActivity)
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Saves the bitmap to the shared image collection with MediaStore.Images.Media.insertImage,
     * titled "IMG" plus the current millisecond time, and parses the returned URI string.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                "IMG" + System.currentTimeMillis(),
                null
            )
        return Uri.parse(path)
    }

    /**
     * The lint warning about getColumnIndex returning -1 is suppressed; the code checks idx >= 0
     * itself below.
     */
    @SuppressLint("Range")
    private fun getRealPathFromURI(uri: Uri): String {
        val cursor = contentResolver.query(uri, null, null, null, null)
        if (cursor == null) {
            return ""
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // Returns "" when the DATA column is missing, the cursor has no rows, or the stored
            // value is null. It returns "" as well when the query gives no cursor.
            val s: String = if (idx >= 0 && cursor.count > 0) cursor.getString(idx) ?: "" else ""
            cursor.close()
            return s
        }

    }

    /**
     * The upload views open the permission flow only while fewer than three images are stored. The
     * back arrow delegates to onBackPressed.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.txtUploadImage, R.id.linearImage -> {
                if (imagesList.size < 3) {
                    validateCameraPermissions()
                }
            }
            R.id.imgBackArrow -> onBackPressed()
        }
    }


    /**
     * Compares SystemClock.elapsedRealtime, which is not affected by wall-clock changes, with the
     * last accepted click. Only accepted clicks update the timestamp. Example with the default
     * 1000 ms: a tap at 5000 is accepted, a tap at 5600 is ignored, and a tap at 6100 is accepted
     * because 1100 ms have passed since 5000. The first tap passes once the device has been up
     * longer than the interval.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        private var lastTimeClicked: Long = 0

        override fun onClick(v: View) {
            if ((SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval)) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }

    /**
     * Shows the loader before the bearer request. The loader stays up through submitHUBRequest,
     * whose callbacks stop it, and this method's failure and offline branches stop it as well.
     */
    private fun getDynamicBearer(imagesList : ArrayList<RequestImages>) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val encryptedBearer: String? = UtilsClass(this@SubmitRequestHubActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@SubmitRequestHubActivity).getInitVector(),
                        UtilsClass(this@SubmitRequestHubActivity).getSaltKey()
                    )
                    // Submission starts only after the bearer arrives, with the same encrypt,
                    // strip and trim steps used for the list requests.
                    submitHUBRequest(imagesList,encryptedBearer?.replace("\n", "")?.trim().toString())

                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubmitRequestHubActivity)
                    Toast.makeText(this@SubmitRequestHubActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }

    }
}
