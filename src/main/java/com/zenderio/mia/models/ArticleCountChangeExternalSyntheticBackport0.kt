package com.zenderio.mia.models
