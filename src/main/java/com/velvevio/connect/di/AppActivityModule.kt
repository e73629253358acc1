/*
 * Dagger module that supplies the ActivityResultRegistry belonging to the activity that is
 * injected as a Context.
 */
package com.velvevio.connect.di

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.app.AppCompatActivity

import dagger.Module
import dagger.Provides

@Module
object AppActivityModule {
    @Provides
    fun provideActivityResultRegistry(activity: Context): ActivityResultRegistry {
        // AppCompatActivity is tried first, then ComponentActivity; any other Context, such as an
        // application context, throws IllegalArgumentException.
        return (activity as? AppCompatActivity)?.activityResultRegistry ?: (activity as? ComponentActivity)?.activityResultRegistry ?: throw IllegalArgumentException("You must use AppCompatActivity")
    }
}
