-- Stand-in for the app's web API: the homework area. The subjects, the homework a staff member
-- sets for one class (with an optional attachment: a stored file's name, '' for none) and each
-- student's submission (up to three stored files). Dates are set from the start time, so open
-- homework stays open whenever the stand-in runs.
CREATE TABLE hw_subject (SubjectId INT PRIMARY KEY, SchoolId INT, SubjectName VARCHAR(50));
CREATE TABLE hw_homework (HomeworkId INT AUTO_INCREMENT PRIMARY KEY, SchoolId INT, StaffId INT, StandardId INT, DivisionId INT,
  SubjectId INT, Title VARCHAR(200), Description VARCHAR(2000), CreatedDate TIMESTAMP, SubmissionDatetime TIMESTAMP,
  Attachment VARCHAR(100) DEFAULT '', UploadLength INT DEFAULT 3);
CREATE TABLE hw_submission (SubmissionId INT AUTO_INCREMENT PRIMARY KEY, HomeworkId INT, StudentId INT, SubmittedOn TIMESTAMP,
  File1 VARCHAR(100) DEFAULT '', File2 VARCHAR(100) DEFAULT '', File3 VARCHAR(100) DEFAULT '', UNIQUE (HomeworkId, StudentId));

INSERT INTO hw_subject VALUES (1, 30, 'Mathematics'), (2, 30, 'English'), (3, 30, 'Science'), (4, 30, 'Drawing');
-- ids 1 to 8 in this order
INSERT INTO hw_homework (SchoolId, StaffId, StandardId, DivisionId, SubjectId, Title, Description, CreatedDate, SubmissionDatetime, Attachment) VALUES
 (30, 2, 1, 1, 1, 'Addition practice', 'Solve the ten sums on the worksheet.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 2 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 5 AS TIMESTAMP)), 'addition.png'),
 (30, 2, 1, 1, 2, 'Reading: The Lion and the Mouse', 'Read the story and answer the questions at the end.', DATEADD('HOUR', 10, CAST(CURRENT_DATE - 1 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 3 AS TIMESTAMP)), 'lion_mouse_story.pdf'),
 (30, 2, 1, 1, 3, 'Parts of a plant', 'Label the parts of the plant on the sheet.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 1 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 4 AS TIMESTAMP)), 'plant_parts.docx'),
 (30, 2, 1, 2, 1, 'Counting to fifty', 'Write the numbers from 1 to 50.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 3 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 2 AS TIMESTAMP)), ''),
 (30, 2, 3, 4, 3, 'Electric circuits', 'Draw a series and a parallel circuit.', DATEADD('HOUR', 11, CAST(CURRENT_DATE - 1 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 6 AS TIMESTAMP)), ''),
 (30, 2, 1, 1, 4, 'Draw your family', 'Draw and colour your family.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 10 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE - 3 AS TIMESTAMP)), ''),
 (30, 2, 3, 5, 2, 'Essay: My school', 'Write 200 words about your school.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 4 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 7 AS TIMESTAMP)), ''),
 (30, 1, 2, 3, 1, 'Tables of two', 'Learn the table of two by heart.', DATEADD('HOUR', 9, CAST(CURRENT_DATE - 2 AS TIMESTAMP)), DATEADD('HOUR', 17, CAST(CURRENT_DATE + 5 AS TIMESTAMP)), '');
-- Diya has handed in the addition sums.
INSERT INTO hw_submission (HomeworkId, StudentId, SubmittedOn, File1) VALUES (1, 100002, DATEADD('HOUR', 18, CAST(CURRENT_DATE - 1 AS TIMESTAMP)), 'diya_sums.png');
