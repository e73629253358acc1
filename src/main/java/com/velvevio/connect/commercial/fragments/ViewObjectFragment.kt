package com.velvevio.connect.commercial.fragments

import androidx.fragment.app.Fragment

/**
 * Empty page for a position the tabs don't know. TabsAdapter asks for 4 pages only, so the pager
 * never shows it.
 */
class ViewObjectFragment : Fragment()
