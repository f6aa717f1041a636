/*
 * Gathers the app's fixed values in one singleton: screen labels, analytics event names,
 * age-group, status, currency, nationality, payment and bank labels, booking limits, web and
 * contact URIs, version text, a children's age list and a country list. Every const val is a
 * compile-time string or number that gets copied into each place that uses it, so the object
 * itself never has to be loaded to read them. Only two members hold real runtime state. One is a
 * list built once, when the object is first touched. The other is a function that builds a new
 * country list on every call.
 */
package com.fenriria.tripturbo.android.utils

/**
 * Callers should use these members by name rather than retyping the literals, because any equality
 * check against a typed copy must match the value character for character.
 */
object Constant{
    //Activity
    const val GENERAL_QUESTION_ACTIVITY = "General Question"
    /**
     * Each label below is a plain string. A screen compared against one matches only on the exact
     * text, including spaces and capital letters.
     */
    const val SERVICE_QUESTION_ACTIVITY = "Service Question"
    const val COMPANY_ACTIVITY = "Company"
    const val BOOKING_POLICY_ACTIVITY = "Booking Policy"
    const val INVENTORY_TYPE_ACTIVITY = "Inventory Type"
    const val PAYMENT_ACTIVITY = "Payment"
    /**
     * The value reads "Business Type" even though the name says service type, so code matching on
     * the text must use this constant.
     */
    const val SERVICE_TYPE_ACTIVITY = "Business Type"
    const val GENERAL_SCHEDULE_ACTIVITY = "General Schedule"
    const val CANCELLATION_POLICY_ACTIVITY = "Cancellation Policy"
    const val PRICING_DETAIL_ACTIVITY = "Pricing Detail"

    //Event
    const val CUSTOM_FLIGHT_EVENT = "Domestic Flight Purchased"
    /**
     * Event names come in pairs: a custom event and the matching app-events category, one pair for
     * flights and one for activities.
     */
    const val FACEBOOK_APP_EVENTS_FLIGHT = "Domestic Flight"
    /**
     * The value is sent exactly as spelled here. Events already recorded under this text only line
     * up with new ones if the value stays the same.
     */
    const val CUSTOM_ACTIVITY_EVENT = "Activity Purhcased"
    const val FACEBOOK_APP_EVENTS_ACTIVITY = "Activity"

    //Age type
    const val AGE_GROUP_ADULT = "Adult"
    /**
     * Age-group labels are compared as exact strings. "Adult" and "Child" differ from, for
     * example, "adult".
     */
    const val AGE_GROUP_CHILD = "Child"

    // Status Activity
    const val STATUS_PENDING = "Pending"
    /**
     * The two activity statuses are spelled with a leading capital, so matching against them is
     * case-sensitive.
     */
    const val STATUS_ACTIVE = "Active"

    /**
     * Currency labels are three capital letters each.
     */
    const val USD = "USD"
    const val NPR = "NPR"

    /**
     * The adult limit is 80 and the child limit is 79. Any check using them compares a count
     * against these fixed numbers.
     */
    const val ADULT_LIMIT = 80
    const val CHILD_LIMIT = 79
    /**
     * The room limit is fixed at 20 and behaves the same way as the other limits.
     */
    const val ROOM_LIMIT = 20
    /**
     * The L suffix makes this a Long, so it can be passed straight to APIs that take Long values
     * without a conversion.
     */
    const val PRE_CHECK_INTERVAL = 10000L

    // type Activity
    const val TYPE_ADD = "Add"
    /**
     * These strings tell an add flow apart from an edit flow by exact text.
     */
    const val TYPE_EDIT = "Edit"

    // type Nationality
    const val NATIONALITY_NEPALI = "Nepali"
    /**
     * The nationality labels use a leading capital, and "Foreigners" is plural.
     */
    const val NATIONALITY_FOREIGNERS = "Foreigners"

    //Payment Method
    const val MELDEREL = "MELDEREL"
    /**
     * The value cases differ: "MELDEREL" is all capitals and "Esewa" is mixed case. A case-sensitive
     * equals only matches the exact spelling.
     */
    const val ESEWA = "Esewa"

    //Bank
    const val HBL = "HBL"
    /**
     * The bank labels differ in case, like the payment labels above them: "HBL" is all capitals
     * and "Nabil" is mixed case.
     */
    const val NABIL = "Nabil"

    //ABOUT US_URL
    const val ABOUT_US = "https://travelsite.example/about/"


    //CONTACT US_URL
    const val CONTACT_US_Number = "tel:015550100"
    /**
     * The value ends with an open query parameter, so a caller appends the subject text directly
     * after it to form a complete mail URI.
     */
    const val SUPPORT_EMAIL = "mailto:support@travelsite.example?subject="


    //POLICY URL
    const val PRIVACY_POLICY = "https://travelsite.example/policy/"
    /**
     * Both terms constants hold the same string, so the two of them open one and the same page.
     */
    const val TERMS_AND_CONDITIONS = "https://travelsite.example/terms/"
    const val TERMS_AND_CONDITIONS_CUSTOMER = "https://travelsite.example/terms/"

    //Phone number validation
    const val REG = "^9[678]\\d{8}$"

    // TO_DO Manually set Build Date
    const val BUILD_DATE = "2023-03-24"

    /**
     * This stays a const because a template made only of const values is itself constant. Changing
     * BUILD_DATE changes this text as well.
     */
    const val VERSION = "Version: 2.6 ($BUILD_DATE)"

    const val APP_NAME = "Tripturbo"

    /**
     * The range 1..12 is inclusive, so this list holds twelve ages, from 1 through 12. It is a val
     * rather than a const because a List cannot be const, and it is built once, when the object is
     * first used.
     */
    val childrenAgeList: List<Int> = (1..12).toList()

    /**
     * The listOf call runs on every invocation, so each caller gets a new read-only list. The
     * entries come back in the order written here, which is not strictly alphabetical: CapeVerde
     * comes before Cambodia.
     */
    fun getAllCountries(): List<CountryData> = listOf(
        CountryData.Afghanistan,
        CountryData.Albania,
        CountryData.Algeria,
        CountryData.Andorra,
        CountryData.Angola,
        CountryData.AntiguaAndBarbuda,
        CountryData.Argentina,
        CountryData.Armenia,
        CountryData.Australia,
        CountryData.Austria,
        CountryData.Azerbaijan,
        CountryData.Bahamas,
        CountryData.Bahrain,
        CountryData.Bangladesh,
        CountryData.Barbados,
        CountryData.Belarus,
        CountryData.Belgium,
        CountryData.Belize,
        CountryData.Benin,
        CountryData.Bhutan,
        CountryData.Bolivia,
        CountryData.BosniaAndHerzegovina,
        CountryData.Botswana,
        CountryData.Brazil,
        CountryData.Brunei,
        CountryData.Bulgaria,
        CountryData.BurkinaFaso,
        CountryData.Burundi,
        CountryData.CapeVerde,
        CountryData.Cambodia,
        CountryData.Cameroon,
        CountryData.Canada,
        CountryData.CentralAfricanRepublic,
        CountryData.Chad,
        CountryData.Chile,
        CountryData.China,
        CountryData.Colombia,
        CountryData.Comoros,
        CountryData.Congo,
        CountryData.CostaRica,
        CountryData.Croatia,
        CountryData.Cuba,
        CountryData.Cyprus,
        CountryData.CzechRepublic,
        CountryData.DemocraticRepublicOfCongo,
        CountryData.Denmark,
        CountryData.Djibouti,
        CountryData.Dominica,
        CountryData.DominicanRepublic,
        CountryData.Ecuador,
        CountryData.Egypt,
        CountryData.ElSalvador,
        CountryData.EquatorialGuinea,
        CountryData.Eritrea,
        CountryData.Estonia,
        CountryData.Eswatini,
        CountryData.Ethiopia,
        CountryData.Fiji,
        CountryData.Finland,
        CountryData.France,
        CountryData.Gabon,
        CountryData.Gambia,
        CountryData.Georgia,
        CountryData.Germany,
        CountryData.Ghana,
        CountryData.Greece,
        CountryData.Grenada,
        CountryData.Guatemala,
        CountryData.Guinea,
        CountryData.GuineaBissau,
        CountryData.Guyana,
        CountryData.Haiti,
        CountryData.Honduras,
        CountryData.Hungary,
        CountryData.Iceland,
        CountryData.India,
        CountryData.Indonesia,
        CountryData.Iran,
        CountryData.Iraq,
        CountryData.Ireland,
        CountryData.Israel,
        CountryData.Italy,
        CountryData.IvoryCoast,
        CountryData.Jamaica,
        CountryData.Japan,
        CountryData.Jordan,
        CountryData.Kazakhstan,
        CountryData.Kenya,
        CountryData.Kiribati,
        CountryData.Kosovo,
        CountryData.Kuwait,
        CountryData.Kyrgyzstan,
        CountryData.Laos,
        CountryData.Latvia,
        CountryData.Lebanon,
        CountryData.Lesotho,
        CountryData.Liberia,
        CountryData.Libya,
        CountryData.Liechtenstein,
        CountryData.Lithuania,
        CountryData.Luxembourg,
        CountryData.Madagascar,
        CountryData.Malawi,
        CountryData.Malaysia,
        CountryData.Maldives,
        CountryData.Mali,
        CountryData.Malta,
        CountryData.MarshallIslands,
        CountryData.Mauritania,
        CountryData.Mauritius,
        CountryData.Mexico,
        CountryData.Micronesia,
        CountryData.Moldova,
        CountryData.Monaco,
        CountryData.Mongolia,
        CountryData.Montenegro,
        CountryData.Morocco,
        CountryData.Mozambique,
        CountryData.Myanmar,
        CountryData.Namibia,
        CountryData.Nauru,
        CountryData.Nepal,
        CountryData.Netherlands,
        CountryData.NewZealand,
        CountryData.Nicaragua,
        CountryData.Niger,
        CountryData.Nigeria,
        CountryData.NorthKorea,
        CountryData.NorthMacedonia,
        CountryData.Norway,
        CountryData.Oman,
        CountryData.Pakistan,
        CountryData.Palau,
        CountryData.Panama,
        CountryData.PapuaNewGuinea,
        CountryData.Paraguay,
        CountryData.Peru,
        CountryData.Philippines,
        CountryData.Poland,
        CountryData.Portugal,
        CountryData.Qatar,
        CountryData.Romania,
        CountryData.Russia,
        CountryData.Rwanda,
        CountryData.SaintKittsAndNevis,
        CountryData.SaintLucia,
        CountryData.SaintVincentAndTheGrenadines,
        CountryData.Samoa,
        CountryData.SanMarino,
        CountryData.SaoTomeAndPrincipe,
        CountryData.SaudiArabia,
        CountryData.Senegal,
        CountryData.Serbia,
        CountryData.Seychelles,
        CountryData.SierraLeone,
        CountryData.Singapore,
        CountryData.Slovakia,
        CountryData.Slovenia,
        CountryData.SolomonIslands,
        CountryData.Somalia,
        CountryData.SouthAfrica,
        CountryData.SouthKorea,
        CountryData.SouthSudan,
        CountryData.Spain,
        CountryData.SriLanka,
        CountryData.Sudan,
        CountryData.Suriname,
        CountryData.Sweden,
        CountryData.Switzerland,
        CountryData.Syria,
        CountryData.Taiwan,
        CountryData.Tajikistan,
        CountryData.Tanzania,
        CountryData.Thailand,
        CountryData.TimorLeste,
        CountryData.Togo,
        CountryData.Tonga,
        CountryData.TrinidadAndTobago,
        CountryData.Tunisia,
        CountryData.Turkey,
        CountryData.Turkmenistan,
        CountryData.Tuvalu,
        CountryData.Uganda,
        CountryData.Ukraine,
        CountryData.UnitedArabEmirates,
        CountryData.UnitedKingdom,
        CountryData.UnitedStates,
        CountryData.Uruguay,
        CountryData.Uzbekistan,
        CountryData.Vanuatu,
        CountryData.VaticanCity,
        CountryData.Venezuela,
        CountryData.Vietnam,
        CountryData.Yemen,
        CountryData.Zambia,
        CountryData.Zimbabwe
    )

}
