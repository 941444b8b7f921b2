-- Stand-in for the app's web API: exam types, subjects and the marks configured and entered for
-- them; staff outwork positions; leave entries of the users.
CREATE TABLE exam_type (ExamTypeId INT PRIMARY KEY, SchoolId INT, ExamTypeName VARCHAR(50));
CREATE TABLE subject (SubjectId INT PRIMARY KEY, SchoolId INT, StandardId INT, Name VARCHAR(50));
CREATE TABLE sub_exam_type (SubExTypeId INT PRIMARY KEY, SchoolId INT, Name VARCHAR(50));
-- the marks out of which one part (sub exam type) of a subject's exam is given
CREATE TABLE mark_config (Id INT PRIMARY KEY, SchoolId INT, StandardId INT, SubjectId INT, ExamTypeId INT,
  SubExTypeId INT, TotalMarks INT, PassMarks INT);
-- ObtainMarks is the text entered: a number or 'Ab' for absent
CREATE TABLE student_mark (StudentId INT, ConfigId INT, ObtainMarks VARCHAR(10), UserId INT, PRIMARY KEY (StudentId, ConfigId));
CREATE TABLE staff_location (Id INT AUTO_INCREMENT PRIMARY KEY, SchoolId INT, StaffId INT, LocationDate DATE,
  LocationTime VARCHAR(5), Latitude DOUBLE, Longitude DOUBLE);
CREATE TABLE leave_entry (LeaveId INT PRIMARY KEY, SchoolId INT, UserId INT, LeaveType VARCHAR(30), FromDate DATE,
  ToDate DATE, Reason VARCHAR(200), Status VARCHAR(20));

INSERT INTO exam_type VALUES (1, 30, 'Semester-I'), (2, 30, 'Semester-II');
INSERT INTO subject VALUES (1, 30, 1, 'English'), (2, 30, 1, 'Hindi'), (3, 30, 1, 'Mathematics'),
 (4, 30, 3, 'Science'), (5, 30, 3, 'Mathematics');
INSERT INTO sub_exam_type VALUES (1, 30, 'Written'), (2, 30, 'Oral'), (3, 30, 'Practical');
INSERT INTO mark_config VALUES
 (1, 30, 1, 1, 1, 1, 80, 28), (2, 30, 1, 1, 1, 2, 20, 7), (3, 30, 1, 3, 1, 1, 100, 35),
 (4, 30, 1, 1, 2, 1, 80, 28), (5, 30, 1, 1, 2, 2, 20, 7),
 (6, 30, 3, 4, 1, 1, 70, 25), (7, 30, 3, 4, 1, 3, 30, 10);
INSERT INTO student_mark VALUES (100005, 6, '52', 2), (100005, 7, '27', 2), (100006, 6, 'Ab', 2);
INSERT INTO staff_location (SchoolId, StaffId, LocationDate, LocationTime, Latitude, Longitude) VALUES
 (30, 2, DATE '2025-01-15', '09:40', 19.0760, 72.8777),
 (30, 2, DATE '2025-01-15', '11:05', 19.0896, 72.8656),
 (30, 2, DATE '2025-01-15', '14:30', 19.1136, 72.8697),
 (30, 3, DATE '2025-01-15', '10:20', 18.5204, 73.8567),
 (30, 2, CURRENT_DATE, '10:00', 19.0330, 72.8570),
 (30, 4, CURRENT_DATE, '12:15', 19.0176, 72.8562);
INSERT INTO leave_entry VALUES
 (1, 30, 2, 'Casual Leave', DATE '2025-01-20', DATE '2025-01-21', 'Family function', 'Approved'),
 (2, 30, 2, 'Sick Leave', DATE '2025-02-10', DATE '2025-02-10', 'Fever', 'Pending'),
 (3, 30, 4, 'Casual Leave', DATE '2025-03-03', DATE '2025-03-05', 'Travel to home town', 'Rejected'),
 (4, 30, 1, 'Earned Leave', DATE '2025-05-12', DATE '2025-05-16', 'Vacation', 'Approved');
