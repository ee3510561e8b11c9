package cn.ixrifen.fmarsserver.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

// The scanner screen, declared in portrait in the manifest
public class CustomScannerActivity extends CaptureActivity {
}
