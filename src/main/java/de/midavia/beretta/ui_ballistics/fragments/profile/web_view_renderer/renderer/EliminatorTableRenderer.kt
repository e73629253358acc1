/*
 * Builds a complete HTML page as a string. The page holds a three-column table of elevation, drop
 * number and two-digit BC for 13 fixed altitudes, from 0 to 12000 in steps of 1000. The context
 * supplies the localized header labels and the dark-mode check, which picks one of two palettes of
 * CSS custom properties. The data list supplies the row values. render() puts the stylesheet
 * inline in the head through kotlinx.html's streaming builder, then writes the header row and one
 * body row per altitude.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.renderer

import android.content.Context
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ui_ballistics.R
import kotlinx.html.body
import kotlinx.html.br
import kotlinx.html.head
import kotlinx.html.html
import kotlinx.html.span
import kotlinx.html.style
import kotlinx.html.table
import kotlinx.html.tbody
import kotlinx.html.td
import kotlinx.html.th
import kotlinx.html.thead
import kotlinx.html.tr
import kotlinx.html.unsafe
import kotlinx.html.stream.appendHTML

/**
 * The css property is built once, when the object is constructed, so a theme change afterwards
 * only shows up in a new renderer. data must hold at least 13 entries in altitude order, because
 * entry i is read for the i-th altitude. A shorter list throws IndexOutOfBoundsException inside
 * render, and any entries past the thirteenth are never shown.
 */
class EliminatorTableRenderer(
    val context: Context,
    val data: List<EliminatorResult>
): WebViewRenderer {

    // Raw CSS
    private val css = """
        ${when (isDarkMode(context)) {
            true -> """
            :root {
            --bg-color:                 rgba(15,15,15,1);
            --bg-color-th:              rgba(15,15,15,1);
            --bg-color-tr-even:         rgba(15,15,15,1);
            --bg-color-tr-odd:          rgba(35,35,35,1);
            --bg-color-tr-range-even:   rgba(0,0,0,1);
            --bg-color-tr-range-odd:    rgba(55,55,55,1);
            --text-color:               rgba(255,255,255,1);
            --text-color-muted:         rgba(135,135,135,1);
            --border-color:             rgba(144,140,140,0.5);
            --shadow-color:             rgba(0,0,0,1);
        }
            """.trimIndent()

            false -> """
            :root {
            --bg-color:                 rgba(255,255,255,1);
            --bg-color-th:              rgba(255,255,255,1);
            --bg-color-tr-even:         rgba(255,255,255,1);
            --bg-color-tr-odd:          rgba(242,240,238,0.5);
            --bg-color-tr-range-even:   rgba(248,247,246,1);
            --bg-color-tr-range-odd:    rgba(242,240,238,1);
            --text-color:               rgba(68,69,68);
            --text-color-muted:         rgba(144,140,140,1);
            --border-color:             rgba(144,140,140,0.5);
            --shadow-color:             rgba(0,0,0,0.35);
        }
            """.trimIndent()
        }}
        * {
            margin: 0;
            padding: 0;
        }
        html,
        body {
            height: 100%;
            color: var(--text-color);
            font-family: 'Overpass', sans-serif;
            font-weight: 400;
            font-size: 16px;
            background-color: var(--bg-color);
            -ms-overflow-style: none;  /* IE and Edge */
            scrollbar-width: none;  /* Firefox */
        }
        ::-webkit-scrollbar {
            display: none;
        }
        table {
            width: 100%;
            font-size: 1rem;
            border-collapse: collapse;
            border-spacing: 0;
        }
        table thead {
            position: sticky;
            top: 0;
            background-color: var(--bg-color);
            z-index: 3;
        }
        table thead:before {
            content: ' ';
            position: absolute;
            left: 0;
            bottom: 0;
            width: 100%;
            border-bottom: 1px solid var(--border-color);
            z-index: 3;
        }
        table thead tr th:first-of-type {
            position: sticky;
            left: 0;
            z-index: 2;
            background-color: var(--bg-color);
        }
        table thead tr th:first-of-type:after {
            content: ' ';
            position: absolute;
            right: 0;
            top: 0;
            height: 100%;
            border-right: 1px solid var(--border-color);
        }
        td, th {
            text-align: right;
            padding: 8px;
        }
        th {
            font-weight: 700;
        }
        th .unit {
            color: var(--text-color-muted);
            font-size: 0.875rem;
            font-weight: 400;
            letter-spacing: 0.0015em;
            text-transform: uppercase;
        }
        table .range {
            font-weight: bold;
            position: sticky;
            left: 0;
            z-index: 1;
        }
        table .range:after {
            content: ' ';
            position: absolute;
            right: 0;
            top: 0;
            height: 100%;
            border-right: 1px solid var(--border-color);
        }
        tbody tr:nth-child(even) td.range {
            background-color: var(--bg-color-tr-range-even);
        }
        tbody tr:nth-child(odd) td.range {
            background-color: var(--bg-color-tr-range-odd);
        }
        tbody tr:nth-child(even) {
            background-color: var(--bg-color-tr-even);
        }
        tbody tr:nth-child(odd) {
            background-color: var(--bg-color-tr-odd);
        }
        
        .info {
            padding: 10px;
            width: 100%;
            white-space:nowrap;
        }
    """.trimIndent()

    /**
     * Each call builds the whole document again from the same css string and data list, so
     * repeated calls return equal strings.
     */
    override fun render(showAdditionalInfo: Boolean): String {
        // appendHTML writes its tags into this StringBuilder as each builder block closes, so the
        // finished markup is the string buildString returns.
        return buildString {
            appendHTML().html {

                head {
                    style {
                        // raw inserts the stylesheet without HTML escaping, so quotes and selector
                        // characters such as > reach the WebView unchanged.
                        unsafe { raw(css) }
                    }
                }

                body {

                    table {

                        // The css makes the thead sticky at the top and its first th sticky at the
                        // left. The elevation header therefore stays in view when the table
                        // scrolls in either direction.
                        thead {
                            tr {
                                // Each header cell shows its label, then a line break, then a unit
                                // span. The th .unit rule shows that span muted, smaller and in
                                // upper case.
                                th {
                                    +context.getString(R.string.elim_table_cloumn_elevation)
                                    br
                                    span("unit") {
                                        +context.getString(R.string.elim_table_cloumn_elevation_unit)
                                    }
                                }

                                th {
                                    +context.getString(R.string.elim_table_cloumn_drop_no)
                                    br
                                    span("unit") {
                                        +context.getString(R.string.elim_table_cloumn_drop_no_unit)
                                    }
                                }

                                th {
                                    +context.getString(R.string.elim_table_cloumn_bc)
                                    br
                                    span("unit") {
                                        +context.getString(R.string.elim_table_cloumn_bc_unit)
                                    }
                                }
                            }
                        }

                        tbody {
                            // The number and order of rows come from this list, not from data.
                            // Changing the steps or the count changes which data entries are read.
                            val altitudes = listOf(0,1000,2000,3000,4000,5000,6000,7000,8000,9000,10000,11000,12000)

                            // index ties each altitude to data at the same position. For example,
                            // index 3 shows altitude 3000 next to the values of data[3].
                            altitudes.forEachIndexed{ index, altitude ->
                                tr {
                                    // The range class keeps this cell sticky at the left edge,
                                    // with a right border and its own even/odd stripe colours, so
                                    // the altitude stays visible during horizontal scrolling.
                                    td("range") {
                                        +"$altitude"
                                    }

                                    // The value goes in through a string template, so its format
                                    // is whatever toString of dropNumber produces; no rounding or
                                    // units are added.
                                    td {
                                        +"${data[index].dropNumber}"
                                    }

                                    td {
                                        +"${data[index].twoDigitBC}"
                                    }
                                }
                            }
                        }

                    }

                }

            }
        }
    }
}
